/*
 * Sends a cancel request by blocking POST, parses the reply as an OrderCancelResponse, attaches
 * the caller's reqId and posts it on the default EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderCancelResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CancelOrderTask extends RequestTask {

    public CancelOrderTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private OrderCancelResponse cancelOrder() {
        String result = null;
        OrderCancelResponse resp = null;
        try {
            // Synchronous; a failure is only printed, leaving result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderCancelResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderCancelResponse.class);
        }
        // A fresh OrderCancelResponse stands in for a failed or empty reply, so the setReqId and
        // getCode calls below stay non-null.
        if (null == resp) {
            resp = new OrderCancelResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderCancelResponse response = cancelOrder();
        // Copied before the login check, so the posted event carries the same id the caller passed
        // in.
        response.setReqId(reqId);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
