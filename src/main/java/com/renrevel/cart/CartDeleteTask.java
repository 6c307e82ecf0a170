/*
 * Sends the delete request that CartRequestManager.deleteCart builds around one cartId, parses the
 * reply as a CartDeleteResponse and posts it on the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartDeleteResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartDeleteTask extends RequestTask {

    public CartDeleteTask(RequestParams params) {
        this.params = params;
    }

    private CartDeleteResponse fetchResponse() {

        String result = null;
        try {
            // Synchronous call; a failure is printed and result remains null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartDeleteResponse", "result=" + result);
        CartDeleteResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartDeleteResponse.class);
        }
        // An empty CartDeleteResponse is substituted, so getData never posts null.
        if (response == null) {
            response = new CartDeleteResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartDeleteResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
