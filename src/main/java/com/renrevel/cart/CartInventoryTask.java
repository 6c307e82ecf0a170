/*
 * Sends an inventory request and parses the reply as a CartInventoryResponse. It stamps the
 * response with the caller's type, reqId and needType, then posts it on the default EventBus only
 * when intentLoginPage accepts the response code. CartRequestManager.loadInventory and
 * checkInventory both use this task. setNeedType must be called before the task runs, because
 * getData reads the field at that point.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.CartInventoryResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartInventoryTask extends RequestTask {

    /**
     * The initializer value 1 is always replaced, since the only constructor assigns type.
     */
    private int type = 1;
    /**
     * Stays false unless setNeedType is called; loadInventory never calls it.
     */
    private boolean needType;

    public CartInventoryTask(RequestParams params, int type, String reqId) {
        this.params = params;
        this.type = type;
        // reqId is a RequestTask field; loadInventory passes an empty string here.
        this.reqId = reqId;
    }

    private CartInventoryResponse fetchResponse() {

        LogUtils.e("CartInventoryResponse", "params=" + params.toString());
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CartInventoryResponse", "result=" + result);
        CartInventoryResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CartInventoryResponse.class);
        }
        if (response == null) {
            response = new CartInventoryResponse();
        }
        return response;
    }

    public void setNeedType(boolean needType) {
        this.needType = needType;
    }

    @Override
    protected void getData() {

        CartInventoryResponse response = fetchResponse();
        response.setType(type);
        response.setReqId(reqId);
        response.setNeedType(needType);
        // When intentLoginPage returns false no event is posted, so subscribers waiting for this
        // reqId receive nothing.
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
