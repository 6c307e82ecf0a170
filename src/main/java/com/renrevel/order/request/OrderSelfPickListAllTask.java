/*
 * Fetches a page of orders from the onlineOrderList endpoint. The params are POSTed synchronously,
 * and the reply is parsed into an OrderSelfPickListAllResponse. The response is tagged with state
 * and posted on the default EventBus only when intentLoginPage returns true for its code. A failed
 * call or an empty body gives a blank response instead of null.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderSelfPickListAllResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderSelfPickListAllTask extends RequestTask {

    /**
     * This is the same state that OrderApi.loadOnlineOrderList also sends in the request body.
     * Echoing it on the response lets subscribers match a reply to the state it was requested
     * with.
     */
    private String state;

    public OrderSelfPickListAllTask(RequestParams params, String state) {
        this.params = params;
        this.state = state;
    }

    private OrderSelfPickListAllResponse loadSelfPickList() {
        String result = null;
        OrderSelfPickListAllResponse resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderSelfPickListAllResponse", "result= " + state + " =" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderSelfPickListAllResponse.class);
        }
        if (null == resp)
            resp = new OrderSelfPickListAllResponse();
        return resp;
    }

    @Override
    protected void getData() {
        OrderSelfPickListAllResponse response = loadSelfPickList();
        response.setState(state);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }

    }
}
