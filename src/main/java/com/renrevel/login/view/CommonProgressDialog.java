/*
 * The progress dialog of an app update download (MainActivity, PersonSettingActivity): a platform
 * ProgressDialog that the callers configure (custom title, horizontal style, indeterminate until the
 * size is known, cancel stops the download).
 */
package com.renrevel.login.view;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
