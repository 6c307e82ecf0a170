/*
 * Runs the request that CartRequestManager.loadSkuAttributes builds around one counterSkuId, maps
 * the reply to a ChooseCartSkuAttributeResponse and posts it on the default EventBus.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.ChooseCartSkuAttributeResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChooseCartSkuAttributeTask extends RequestTask {

    public ChooseCartSkuAttributeTask(RequestParams params) {
        this.params = params;
    }

    private ChooseCartSkuAttributeResponse fetchResponse() {

        String result = null;
        try {
            // Blocks the calling thread; any Throwable is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ChooseCartSkuAttributeResponse", "result=" + result);
        ChooseCartSkuAttributeResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, ChooseCartSkuAttributeResponse.class);
        }
        // An empty response is substituted when the call failed or Gson returned null, so
        // subscribers always get an event.
        if (response == null) {
            response = new ChooseCartSkuAttributeResponse();
        }
        return response;
    }

    @Override
    protected void getData() {

        ChooseCartSkuAttributeResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
