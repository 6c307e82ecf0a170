/*
 * Sends one prepared POST request, parses the reply into a CartAddFromCounterProductListResponse
 * and publishes it on the default EventBus. CartRequestManager.addSingleToCart builds the params.
 * getData overrides the RequestTask method, calls fetchResponse and then posts, so subscribers get
 * an event whether the call succeeds or fails.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartAddFromCounterProductListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartAddFromCounterProductListTask extends RequestTask {

    public CartAddFromCounterProductListTask(RequestParams params) {
        this.params = params;
    }

    private CartAddFromCounterProductListResponse fetchResponse() {

        String result = null;
        try {
            // postSync blocks the calling thread until the body arrives; any Throwable is only
            // printed, which leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartListResponse", "result=" + result);
        CartAddFromCounterProductListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartAddFromCounterProductListResponse.class);
        }
        // A failed call, or a body that Gson maps to null such as an empty string, still yields a
        // fresh empty response, so the posted event is never null.
        if (response == null) {
            response = new CartAddFromCounterProductListResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartAddFromCounterProductListResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
