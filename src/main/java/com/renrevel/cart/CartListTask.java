/*
 * Loads the cart list with the empty-body request from CartRequestManager.loadCarts and parses it
 * as a CartListResponse. It posts the result on the default EventBus only when intentLoginPage
 * accepts the response code.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartListTask extends RequestTask {

    public CartListTask(RequestParams params) {
        this.params = params;
    }

    private CartListResponse fetchResponse() {

        String result = null;
        try {
            // Blocks until the reply arrives; any Throwable is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartListResponse", "result=" + result);
        CartListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartListResponse.class);
        }
        if (response == null) {
            response = new CartListResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartListResponse response = fetchResponse();
        // A false result from intentLoginPage drops the event; the empty fallback response also
        // goes through this check.
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
