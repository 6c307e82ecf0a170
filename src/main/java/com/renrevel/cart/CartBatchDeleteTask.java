/*
 * Sends the request built by CartRequestManager.batchDeleteCarts, whose JSON body carries the
 * cartIds list. It parses the reply as a CartBatchDeleteResponse and posts it on the default
 * EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartBatchDeleteResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartBatchDeleteTask extends RequestTask {

    public CartBatchDeleteTask(RequestParams params, List<Long> cartIds, int type) {
        this.params = params;
    }

    private CartBatchDeleteResponse fetchResponse() {

        String result = null;
        try {
            // Synchronous post; a thrown error is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartBatchDeleteResponse", "result=" + result);
        CartBatchDeleteResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartBatchDeleteResponse.class);
        }
        // The empty fallback means a failed or null-parsed call still produces an event for
        // subscribers.
        if (response == null) {
            response = new CartBatchDeleteResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartBatchDeleteResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
