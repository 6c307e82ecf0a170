/*
 * Loads an order detail from the onlineOrderDetail endpoint. The prepared params are POSTed
 * synchronously, and the body is parsed into an OrderOnlineDetail, which is posted on the default
 * EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderOnlineDetail;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderOnlineDetailTask extends RequestTask {


    public OrderOnlineDetailTask(RequestParams requestParams) {
        this.params = requestParams;
    }

    private OrderOnlineDetail loadOnlineOrderDetail() {
        String result = null;
        OrderOnlineDetail resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderOnlineDetail", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderOnlineDetail.class);
        }
        if (null == resp) {
            resp = new OrderOnlineDetail();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderOnlineDetail orderOnlineDetail = loadOnlineOrderDetail();
        // This posts without an intentLoginPage check and with no state or reqId. Subscribers
        // therefore receive every reply, including the blank one created when the call fails or
        // the body is empty.
        EventBus.getDefault().post(orderOnlineDetail);
    }
}
