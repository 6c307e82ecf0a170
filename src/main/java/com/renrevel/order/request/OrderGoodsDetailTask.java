/*
 * Loads one order's detail. The prepared params are POSTed synchronously, and the body is parsed
 * into an OrderGoodsDetailResponse. The caller's state string is set on that response, which is
 * posted on the default EventBus only when intentLoginPage returns true for its code. Failed calls
 * and empty bodies produce a blank response rather than null.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderGoodsDetailResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderGoodsDetailTask extends RequestTask {

    /**
     * This value is never sent to the server; OrderApi.loadOrderDetail passes it only so the
     * posted response carries it back to subscribers.
     */
    private String state;

    public OrderGoodsDetailTask(RequestParams params, String state) {
        this.params = params;
        this.state = state;
    }

    private OrderGoodsDetailResponse loadGoodsDetail() {
        String result = null;
        OrderGoodsDetailResponse resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderGoodsDetailResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderGoodsDetailResponse.class);
        }
        if (null == resp) {
            resp = new OrderGoodsDetailResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderGoodsDetailResponse response = loadGoodsDetail();
        response.setState(state);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
