/*
 * Submits a new comment on community content and posts the server reply to EventBus with the
 * caller's reqId attached. fetchResponse does the blocking POST and the Gson parse, substituting
 * an empty response on failure; getData tags it and posts only when intentLoginPage accepts the
 * code.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.InsertCommunityContentCommentResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertContentCommentTask extends RequestTask {

    public InsertContentCommentTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private InsertCommunityContentCommentResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        InsertCommunityContentCommentResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, InsertCommunityContentCommentResponse.class);
        }
        return response == null ? new InsertCommunityContentCommentResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        // Tagging happens before the gate, so the id is set whether or not the event is posted.
        response.setReqId(reqId);
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
