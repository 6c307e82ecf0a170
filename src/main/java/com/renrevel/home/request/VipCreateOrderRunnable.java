/*
 * Sends the order request built by ClickTracker.createOrder as a blocking POST, maps the JSON
 * reply onto a VipCreateOrderResponse through Gson and posts it to EventBus subscribers of that
 * type.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.VipCreateOrderResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipCreateOrderRunnable extends RequestTask {
    public VipCreateOrderRunnable(RequestParams params) {
        this.params = params;
    }

    private VipCreateOrderResponse requestVipCreateOrder() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // The exception is only printed; the task carries on with a null result.
            throwable.printStackTrace();
        }

        LogUtils.e("VipCreateOrderResponse", "result=" + result);
        VipCreateOrderResponse vipCreateOrderResponse = null;
        if (result != null) {
            vipCreateOrderResponse = new Gson().fromJson(result, VipCreateOrderResponse.class);
        }
        // A null result yields a new, empty VipCreateOrderResponse instead of null, so getData
        // always has something to post.
        return null == vipCreateOrderResponse ? new VipCreateOrderResponse() : vipCreateOrderResponse;
    }

    @Override
    protected void getData() {
        VipCreateOrderResponse vipCreateOrderResponse = requestVipCreateOrder();
        EventBus.getDefault().post(vipCreateOrderResponse);
    }
}
