/*
 * Sends the request built by CartRequestManager.batchCollectGoods, whose JSON body already holds
 * the counterSkuIds list. It maps the reply to a CartBatchCollectionGoodsResponse and posts it on
 * the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartBatchCollectionGoodsResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartBatchCollectionGoodsTask extends RequestTask {

    public CartBatchCollectionGoodsTask(RequestParams params, List<Long> counterSkuIds) {
        this.params = params;
    }

    private CartBatchCollectionGoodsResponse fetchResponse() {

        String result = null;
        try {
            // Blocks until the reply arrives; failures are printed and leave result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartBatchCollectionGoodsResponse", "result=" + result);
        CartBatchCollectionGoodsResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartBatchCollectionGoodsResponse.class);
        }
        // A default response stands in when the call failed or Gson returned null, which keeps the
        // posted event non-null.
        if (response == null) {
            response = new CartBatchCollectionGoodsResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartBatchCollectionGoodsResponse response = fetchResponse();
        // The event is posted from whatever thread runs getData; each subscriber's EventBus thread
        // mode decides where it is delivered.
        EventBus.getDefault().post(response);
    }
}
