/*
 * Fetches the payment methods offered for an order. The params are POSTed synchronously, and the
 * body is parsed into an OrderPayWayResponse. The result is posted on the default EventBus only
 * when intentLoginPage returns true for its code.
 */
package com.renrevel.order.request;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderPayWayResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderPayWayTask extends RequestTask {

    public OrderPayWayTask(RequestParams requestParams) {
        this.params = requestParams;
    }

    private OrderPayWayResponse loadPayWay() {
        String result = null;
        OrderPayWayResponse resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderPayWayResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderPayWayResponse.class);
        }
        // A thrown request leaves result null, and Gson returns null for an empty body. Both cases
        // fall through to a blank response, so getData never reads the code from null.
        if (null == resp) {
            resp = new OrderPayWayResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        BaseResponse response = loadPayWay();
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
