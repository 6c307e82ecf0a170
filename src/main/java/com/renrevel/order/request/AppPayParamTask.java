/*
 * Requests app payment parameters. The prepared params are POSTed synchronously, and the body is
 * parsed with Gson into an AppPayParamResponse. That response is tagged with reqId and posted on
 * the default EventBus. A thrown request leaves result null, and Gson returns null for an empty
 * body; both end in a blank response, so a failed call still posts an event.
 */
package com.renrevel.order.request;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.AppPayParamResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppPayParamTask extends RequestTask {

    public AppPayParamTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private AppPayParamResponse loadAppPayParam() {
        String result = null;
        AppPayParamResponse resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("AppPayParamResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, AppPayParamResponse.class);
        }
        if (null == resp) {
            resp = new AppPayParamResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        BaseResponse resp = loadAppPayParam();
        // OrderApi.requestPayParams passes the payment type as reqId, so this id lets subscribers
        // match the reply to the payment type that was asked for.
        resp.setReqId(reqId);
        EventBus.getDefault().post(resp);
    }
}
