/*
 * Deletes an order via a blocking POST, parses the reply as an OrderDeleteResponse, attaches the
 * caller's reqId and publishes it on the default EventBus when intentLoginPage returns true.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderDeleteResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeleteOrderTask extends RequestTask {

    public DeleteOrderTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private OrderDeleteResponse deleteOrder() {
        String result = null;
        OrderDeleteResponse resp = null;
        try {
            // Synchronous; a thrown Throwable is printed and result remains null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderDeleteResponse", "result=" + result);

        // An empty body makes Gson return null, while malformed JSON makes fromJson throw past
        // this method.
        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderDeleteResponse.class);
        }
        if (null == resp) {
            resp = new OrderDeleteResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderDeleteResponse response = deleteOrder();
        // Tags the response even when it is the empty fallback, so a failed delete still arrives
        // with its id.
        response.setReqId(reqId);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
