/*
 * Sends a change to either the goods number or the selected flag, parses the reply as a
 * CartChangerGoodsNumberResponse and posts it on the default EventBus. Before posting, it copies
 * the values it was created with onto the response. A subscriber can therefore tell which entry
 * and which field a reply belongs to, even when the call failed and the response is empty.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartChangerGoodsNumberResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartChangerGoodsNumberTask extends RequestTask {

    /**
     * These request values are echoed back on the response; CartRequestManager passes -1 for
     * whichever of goodsNumber and isSelected its body does not carry.
     */
    private long cartId;
    private int goodsNumber;
    private int isSelected;

    public CartChangerGoodsNumberTask(RequestParams params, long cartId, int goodsNumber, int isSelected) {
        this.params = params;
        this.cartId = cartId;
        this.goodsNumber = goodsNumber;
        this.isSelected = isSelected;
    }

    private CartChangerGoodsNumberResponse fetchResponse() {

        String result = null;
        try {
            // Logs the full request params before sending.
            LogUtils.e("shop", "params=" + params.toString());
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartChangerGoodsNumberResponse", "result=" + result);
        CartChangerGoodsNumberResponse response = null;
        if (result != null) {
            // A body that is not valid JSON makes fromJson throw, and that exception is not caught
            // in this method.
            response = new Gson().fromJson(result, CartChangerGoodsNumberResponse.class);
        }
        if (response == null) {
            response = new CartChangerGoodsNumberResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        CartChangerGoodsNumberResponse response = fetchResponse();
        // For example, updateGoodsNumber with cartId 42 and goodsNumber 3 posts a response whose
        // cartId is 42, goodsNumber is 3 and isSelected is -1.
        response.setCartId(cartId);
        response.setGoodsNumber(goodsNumber);
        response.setIsSelected(isSelected);
        EventBus.getDefault().post(response);
    }
}
