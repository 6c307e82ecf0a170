/*
 * Sends a cart SKU-change request synchronously and broadcasts the parsed result over EventBus,
 * tagged with the SKU id being replaced. getData drives the flow: fetchResponse performs the
 * blocking POST and the Gson parse, then the old id is attached before the event is posted, with
 * no response-code check.
 */
package com.renrevel.cart;

import com.renrevel.cart.entities.ModifyCartSkuAttributeResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改购物车的skuId的线程
 */
public class ModifyCartSkuAttributeTask extends RequestTask {
    /**
     * Copied into the posted response so subscribers know which cart entry the change replaced.
     */
    private long oldSkuId;//旧skuId
    public ModifyCartSkuAttributeTask(RequestParams params, long oldSkuId){
        this.params=params;
        this.oldSkuId=oldSkuId;
    }

    private ModifyCartSkuAttributeResponse fetchResponse() {
        String result=null;
        try {
            result=x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("ModifyCartSkuAttributeResponse", "result=" + result);
        ModifyCartSkuAttributeResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, ModifyCartSkuAttributeResponse.class);
        }
        // Falls back to an empty response so getData can set the old id without a null check.
        return response == null ? new ModifyCartSkuAttributeResponse() : response;
    }

    @Override
    protected void getData() {
        ModifyCartSkuAttributeResponse re=fetchResponse();
        re.setOld_skuId(oldSkuId);
        EventBus.getDefault().post(re);
    }
}
