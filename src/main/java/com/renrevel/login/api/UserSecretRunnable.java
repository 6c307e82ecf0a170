/*
 * Runs the user-secret request from LoginService.runUserSecret with caller-built params as a
 * blocking POST. It parses the reply into a UserSecretResp and posts it on the default EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.UserSecretResp;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserSecretRunnable extends RequestTask {
    public UserSecretRunnable(RequestParams params) {
        this.params = params;
    }

    private UserSecretResp requestUserSecret() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // The failure is only printed, and result stays null.
            throwable.printStackTrace();
        }
        // The body carries the user's secret, so only its presence is logged.
        LogUtils.e("UserSecretResp", "result received=" + (result != null));
        UserSecretResp userSecretResp = null;
        if (result != null) {
            userSecretResp = new Gson().fromJson(result, UserSecretResp.class);
        }
        // An empty UserSecretResp replaces a missing body, so getData never posts null.
        return null == userSecretResp ? new UserSecretResp() : userSecretResp;
    }

    @Override
    protected void getData() {
        UserSecretResp userSecretResp = requestUserSecret();
        // Subscribers identify this reply only by the UserSecretResp type.
        EventBus.getDefault().post(userSecretResp);
    }
}
