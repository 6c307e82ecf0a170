/*
 * Fetches discounts with a blocking POST, parses the reply as an OrderCouponResponse and posts it
 * on the default EventBus if intentLoginPage returns true for its code.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderCouponResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListUsableDiscountTask extends RequestTask {

    public ListUsableDiscountTask(RequestParams params) {
        this.params = params;
    }

    private OrderCouponResponse listUsableDiscounts() {
        String result = null;
        OrderCouponResponse resp = null;
        try {
            // Runs synchronously on the current thread; a Throwable is printed and result stays
            // null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderCouponResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderCouponResponse.class);
        }
        // Replaces a null from a failed or empty reply with a fresh object, so getData never sees
        // null.
        if (null == resp) {
            resp = new OrderCouponResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderCouponResponse response = listUsableDiscounts();
        // This return value alone decides whether subscribers receive the response.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
