/*
 * Loads the data for the home-page popup with a blocking POST, parses it into a
 * HomeDialogInfoResponse and posts the result on the default EventBus. The caller supplies
 * ready-built RequestParams.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.HomeDialogInfoResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadHomePagePopupTask extends RequestTask {

    public LoadHomePagePopupTask(RequestParams params) {
        this.params = params;
    }

    private HomeDialogInfoResponse requestHomeDialogInfo() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        HomeDialogInfoResponse homeDialogInfoResponse = null;
        if (result != null) {
            homeDialogInfoResponse = new Gson().fromJson(result, HomeDialogInfoResponse.class);
            // Logging happens only inside this branch, so a failed post leaves no log line. Since
            // result is already a String, toString yields the same text.
            LogUtils.e("HomeDialogInfoRunnable postSync", "result=" + result.toString());
        }
        // Falls back to an empty HomeDialogInfoResponse when nothing came back, so getData never
        // posts null.
        return null == homeDialogInfoResponse ? new HomeDialogInfoResponse() : homeDialogInfoResponse;
    }

    @Override
    protected void getData() {
        HomeDialogInfoResponse homeDialogInfoResponse = requestHomeDialogInfo();
        EventBus.getDefault().post(homeDialogInfoResponse);
    }
}
