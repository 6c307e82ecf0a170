/*
 * Fetches the goods linked to a community content item and posts the reply to EventBus tagged with
 * the caller's id. fetchResponse runs the blocking POST with a default fallback; getData tags the
 * result and gates on intentLoginPage.
 */
package com.renrevel.community;

import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindRelativeGoodsTask extends RequestTask {

    public FindRelativeGoodsTask(RequestParams params, String reqId) {
        this.params = params;
        // Stored as reqId but written to the response with setId, so subscribers read it from the
        // id field.
        this.reqId = reqId;
    }

    private FindCommiunityRelativeGoodsResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        FindCommiunityRelativeGoodsResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, FindCommiunityRelativeGoodsResponse.class);
        }
        // A failed request still produces a tagged, empty response.
        return response == null ? new FindCommiunityRelativeGoodsResponse() : response;
    }

    @Override
    protected void getData() {
        FindCommiunityRelativeGoodsResponse response = fetchResponse();
        response.setId(reqId);
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
