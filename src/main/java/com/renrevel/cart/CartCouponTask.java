/*
 * Runs the request that CartRequestManager.loadCounterCoupons builds around one counterId, maps
 * the reply to a CartCouponResponse with Gson and posts it on the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartCouponResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartCouponTask extends RequestTask {

    public CartCouponTask(RequestParams params) {
        this.params = params;
    }

    private CartCouponResponse fetchResponse() {

        String result = null;
        try {
            // Blocks the calling thread; any Throwable is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartCouponResponse", "result=" + result);
        CartCouponResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartCouponResponse.class);
        }
        // Ensures an event is posted even when nothing came back or Gson produced null.
        if (response == null) {
            response = new CartCouponResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartCouponResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
