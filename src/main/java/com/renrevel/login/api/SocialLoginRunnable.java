/*
 * Performs the social login built by LoginService.socialLogin as a blocking POST, parses the reply
 * into a SocialLoginResponse and posts it on the default EventBus. A failed post or malformed JSON
 * both end in an empty SocialLoginResponse rather than an exception.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.SocialLoginResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SocialLoginRunnable extends RequestTask {
    public SocialLoginRunnable(RequestParams params) {
        this.params = params;
    }

    private SocialLoginResponse requestSocialLogin() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("SocialLoginResponse", "result=" + result);

        SocialLoginResponse socialLoginResponse = null;
        if (result != null) {

            // A JsonSyntaxException is caught and dropped, leaving socialLoginResponse null for
            // the fallback.
            try {
                socialLoginResponse = new Gson().fromJson(result, SocialLoginResponse.class);
            } catch (JsonSyntaxException e) {

            }
        }
        // Covers both a missing body and a body Gson could not parse.
        return null == socialLoginResponse ? new SocialLoginResponse() : socialLoginResponse;
    }

    @Override
    protected void getData() {
        SocialLoginResponse socialLoginResponse = requestSocialLogin();
        EventBus.getDefault().post(socialLoginResponse);
    }
}
