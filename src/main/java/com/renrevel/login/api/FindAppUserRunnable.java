/*
 * Fetches the app user's record with a blocking POST, parses the reply into an AppUserResponse and
 * posts it on the default EventBus. Both a failed post and a body Gson cannot parse end in an
 * empty AppUserResponse rather than an exception.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindAppUserRunnable extends RequestTask {
    public FindAppUserRunnable(RequestParams params) {
        this.params = params;
    }

    private AppUserResponse requestAppUser() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("FindAppUserRunnable", "result=" + result);

        AppUserResponse appUserResponse = null;
        if (result != null) {

            // A JsonSyntaxException from malformed JSON is dropped, leaving appUserResponse null
            // for the fallback below.
            try {
                appUserResponse = new Gson().fromJson(result, AppUserResponse.class);
            } catch (JsonSyntaxException e) {

            }
        }
        // Covers both a missing body and a parse failure.
        return null == appUserResponse ? new AppUserResponse() : appUserResponse;
    }

    @Override
    protected void getData() {
        AppUserResponse appUserResponse = requestAppUser();
        EventBus.getDefault().post(appUserResponse);
    }
}
