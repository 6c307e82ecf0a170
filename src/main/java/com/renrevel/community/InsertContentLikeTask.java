/*
 * Submits a like on community content and posts the parsed reply to EventBus tagged with reqId,
 * gated by intentLoginPage.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertContentLikeTask extends RequestTask {

    public InsertContentLikeTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    /**
     * Public, unlike the fetchResponse of the other tasks, so a caller may run it directly; it
     * blocks on the network and returns a non-null response without posting anything.
     */
    public InsertCommunityContentLikeResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        InsertCommunityContentLikeResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
        }
        // A null result becomes an empty InsertCommunityContentLikeResponse whose code still goes
        // through the gate.
        return response == null ? new InsertCommunityContentLikeResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        response.setReqId(reqId);
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
