/*
 * Runs the add-to-cart request that CartRequestManager.addToCart builds, turns the JSON reply into
 * a CartAddResponse with Gson and posts it on the default EventBus from getData.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartAddTask extends RequestTask {

    public CartAddTask(RequestParams params) {
        this.params = params;
    }

    private CartAddResponse fetchResponse() {

        String result = null;
        try {
            // Blocks until the server answers; a thrown error is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartListResponse", "result=" + result);
        CartAddResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartAddResponse.class);
        }
        // Falls back to an empty CartAddResponse, so subscribers still receive an event when the
        // call failed or the body parsed to null.
        if (response == null) {
            response = new CartAddResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartAddResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
