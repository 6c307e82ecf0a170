/*
 * Sends the phone-binding request from LoginService.bindMobile, which carries a token, the mobile
 * number and a verification code, as a blocking POST. It parses the reply into a
 * MobileBindingResponse and posts it on the default EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.MobileBindingResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MobileBindingRunnable extends RequestTask {
    public MobileBindingRunnable(RequestParams params) {
        this.params = params;
    }

    private MobileBindingResponse requestMobileBinding() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        MobileBindingResponse mobileBindingResponse = null;
        if (result != null) {
            mobileBindingResponse = new Gson().fromJson(result, MobileBindingResponse.class);
        }
        // The body carries the session token, so only its presence is logged.
        LogUtils.e("MobileBindingResponse", "received=" + (result != null));
        // A missing body yields an empty MobileBindingResponse, so getData never posts null.
        return null == mobileBindingResponse ? new MobileBindingResponse() : mobileBindingResponse;
    }

    @Override
    protected void getData() {
        MobileBindingResponse mobileBindingResponse = requestMobileBinding();
        EventBus.getDefault().post(mobileBindingResponse);
    }
}
