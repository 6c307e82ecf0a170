/*
 * When a dialog is dismissed, cancels the activity's pendingRunnable on its handler, schedules
 * activity.stop(value) to run 30 ms later on a new Handler, and then dismisses the activity's own
 * dialog if it is still showing, printing any exception that dismissal throws.
 */
package com.renrevel.community.activity;

import android.content.DialogInterface;
import android.os.Handler;

class DismissStopListener implements DialogInterface.OnDismissListener {
    final PictureSelectorActivity activity;
    final String value;

    DismissStopListener(PictureSelectorActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.handler.removeCallbacks(activity.pendingRunnable);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.stop(value);
            }
        }, 30L);
        try {
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
