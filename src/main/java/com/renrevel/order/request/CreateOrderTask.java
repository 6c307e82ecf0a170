/*
 * Creates an order by synchronous POST, parses the reply into an OrderCreateResponse, tags it with
 * the reqId from the constructor and posts it on the default EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderCreateResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CreateOrderTask extends RequestTask {

    public CreateOrderTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private OrderCreateResponse createOrder() {
        String result = null;
        OrderCreateResponse resp = null;
        try {
            // Blocks the calling thread; any Throwable is printed, and parsing is then skipped.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderCreateResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderCreateResponse.class);
        }
        // A new response replaces null from a failed or empty reply, so getData's calls on it
        // cannot hit null.
        if (null == resp) {
            resp = new OrderCreateResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderCreateResponse response = createOrder();
        // Set before posting, so subscribers receive the id the task was constructed with.
        response.setReqId(reqId);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
