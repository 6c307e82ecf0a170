/*
 * Submits the pre-sale package order request. The params are POSTed synchronously, and the body is
 * parsed into a PackagePreSaleOrderResp. The response is tagged with reqId and posted on the
 * default EventBus, with no intentLoginPage check.
 */
package com.renrevel.order.request;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.PackagePreSaleOrderResp;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PackagePreSaleOrderTask extends RequestTask {

    public PackagePreSaleOrderTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private PackagePreSaleOrderResp loadPackagePreSaleOrder() {
        String result = null;
        PackagePreSaleOrderResp resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("PackagePreSaleOrderResp", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, PackagePreSaleOrderResp.class);
        }
        // This covers both a thrown request and an empty body. setReqId in getData therefore
        // always has an object, and subscribers get an event even when the call fails.
        if (null == resp) {
            resp = new PackagePreSaleOrderResp();
        }

        return resp;
    }

    @Override
    protected void getData() {
        BaseResponse response = loadPackagePreSaleOrder();
        response.setReqId(reqId)  ;
        EventBus.getDefault().post(response);
    }
}
