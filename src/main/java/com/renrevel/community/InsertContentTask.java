/*
 * Publishes new community content: a blocking POST, a Gson parse into
 * InsertCommunityContentResponse, and an EventBus post only when intentLoginPage accepts the code.
 * No id is attached, so subscribers get the reply alone.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.InsertCommunityContentResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertContentTask extends RequestTask {

    public InsertContentTask(RequestParams params) {
        this.params = params;
    }

    private InsertCommunityContentResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Network errors are printed, not rethrown, and the task continues with a null result.
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        InsertCommunityContentResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, InsertCommunityContentResponse.class);
        }
        // An empty instance stands in for a missing or empty reply.
        return response == null ? new InsertCommunityContentResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
