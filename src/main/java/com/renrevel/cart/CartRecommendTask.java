/*
 * Runs the request that CartRequestManager.loadRecommendSkus builds from a type and a page number.
 * It parses the reply as a CartRecommendResponse, tags it with the task's reqId and posts it on
 * the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartRecommendResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartRecommendTask extends RequestTask {

    public CartRecommendTask(RequestParams params) {
        this.params = params;
    }

    private CartRecommendResponse fetchResponse() {

        String result = null;
        try {
            // Synchronous call; failures are printed and leave result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartRecommendResponse", "result=" + result);
        CartRecommendResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartRecommendResponse.class);
        }
        if (response == null) {
            response = new CartRecommendResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartRecommendResponse response = fetchResponse();
        // loadRecommendSkus sets reqId to the requested type, so subscribers can match each reply
        // to its type: with type "A" the posted response carries reqId "A".
        response.setReqId(reqId);
        EventBus.getDefault().post(response);
    }
}
