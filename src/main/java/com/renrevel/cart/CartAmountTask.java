/*
 * Executes the request that CartRequestManager.loadCartAmount builds with an empty body, maps the
 * reply to a CartAmountResponse and posts it on the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartAmountResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartAmountTask extends RequestTask {

    public CartAmountTask(RequestParams params) {
        this.params = params;
    }

    private CartAmountResponse fetchResponse() {

        String result = null;
        try {
            // This is a synchronous call; on any Throwable the trace is printed and result remains
            // null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartAmountResponse", "result=" + result);
        CartAmountResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartAmountResponse.class);
        }
        // An empty CartAmountResponse replaces a missing one, so getData always has an object to
        // post, even after a failed request.
        if (response == null) {
            response = new CartAmountResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartAmountResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
