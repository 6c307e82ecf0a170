/*
 * Sends an urge request by blocking POST, parses the reply into an OrderUrgeResponse, stamps the
 * caller's reqId on it and posts it on the default EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderUrgeResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UrgeOrderTask extends RequestTask {

    public UrgeOrderTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private OrderUrgeResponse urgeOrder() {
        String result = null;
        OrderUrgeResponse resp = null;
        try {
            // Synchronous; a failure is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderUrgeResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderUrgeResponse.class);
        }
        // A default response stands in for a failed or empty reply, so the setReqId and getCode
        // calls below always have an object.
        if (null == resp) {
            resp = new OrderUrgeResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderUrgeResponse response = urgeOrder();
        // Applied before the login check, so any posted event carries the id passed to the
        // constructor.
        response.setReqId(reqId);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
