/*
 * Performs the phone-number login for LoginService.runMobileLogin using caller-built params. It
 * blocks on the POST, parses the reply into a MobileLoginResponse and posts it on the default
 * EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.MobileLoginResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MobileLoginRunnable extends RequestTask {
    public MobileLoginRunnable(RequestParams params) {
        this.params = params;
    }

    private MobileLoginResponse requestMobileLogin() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Swallowed; the method continues and ends with an empty response.
            throwable.printStackTrace();
        }

        MobileLoginResponse mobileLoginResponse = null;
        if (result != null) {
            mobileLoginResponse = new Gson().fromJson(result, MobileLoginResponse.class);
        }
        LogUtils.e("MobileLoginResponse", "received=" + (result != null));
        // Without a body, subscribers receive a fresh MobileLoginResponse rather than null.
        return null == mobileLoginResponse ? new MobileLoginResponse() : mobileLoginResponse;
    }

    @Override
    protected void getData() {
        MobileLoginResponse mobileLoginResponse = requestMobileLogin();
       EventBus.getDefault().post(mobileLoginResponse);
    }
}
