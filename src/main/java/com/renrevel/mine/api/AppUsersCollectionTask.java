/*
 * Runs the given request as a synchronous POST, parses the JSON reply into an
 * AppusersCollectionResponse with Gson and posts it on the default EventBus, whatever its content.
 * The caller supplies fully built RequestParams, and this task adds nothing to them.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.AppusersCollectionResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUsersCollectionTask extends RequestTask {
    public AppUsersCollectionTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        AppusersCollectionResponse response = fetchResponse();
        // Posted unconditionally, so subscribers also receive the empty fallback object after a
        // network failure.
        EventBus.getDefault().post(response);
    }

    private AppusersCollectionResponse fetchResponse() {
        AppusersCollectionResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AppusersCollectionResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, AppusersCollectionResponse.class);
        }
        // Covers both a failed call and a parse that yields null.
        if (response == null) {
            response = new AppusersCollectionResponse();
        }
        return response;
    }
}
