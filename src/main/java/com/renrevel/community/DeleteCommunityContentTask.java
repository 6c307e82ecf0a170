/*
 * Sends a delete for a piece of community content and posts the parsed reply to EventBus tagged
 * with the content id. fetchResponse does the blocking POST with a default-object fallback;
 * getData stamps reqId and posts only when intentLoginPage accepts the code.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.DeleteCommunityContentResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeleteCommunityContentTask extends RequestTask {

    public DeleteCommunityContentTask(RequestParams params, String reqId) {
        this.params = params;
        // Receives the content id from CommunityRequests.deleteCommunityContent, which also put it
        // in the request body.
        this.reqId = reqId;
    }

    private DeleteCommunityContentResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A failed call logs "DeleteCommunityContentResponse=null".
        LogUtils.e(this, "DeleteCommunityContentResponse=" + result);
        DeleteCommunityContentResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, DeleteCommunityContentResponse.class);
        }
        return response == null ? new DeleteCommunityContentResponse() : response;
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
