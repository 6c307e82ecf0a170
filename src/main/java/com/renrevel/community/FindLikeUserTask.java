/*
 * Fetches the like-user data for a content item and posts the parsed reply to EventBus. Unlike the
 * other community tasks here, it carries no id and posts without the intentLoginPage gate, so a
 * failed request still yields an empty event.
 */
package com.renrevel.community;

import com.renrevel.community.entities.FindLikeUserCommiunityContentResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindLikeUserTask extends RequestTask {

    public FindLikeUserTask(RequestParams params) {
        this.params = params;
    }

    private FindLikeUserCommiunityContentResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        FindLikeUserCommiunityContentResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, FindLikeUserCommiunityContentResponse.class);
        }
        // A null or empty body falls back to a default instance, which getData posts as it is.
        return response == null ? new FindLikeUserCommiunityContentResponse() : response;
    }

    @Override
    protected void getData() {
        FindLikeUserCommiunityContentResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
