/*
 * Submits an after-sales application by synchronous POST, parses the reply as an
 * AfterSalesServiceResponse, tags it with the caller's reqId and publishes it on the default
 * EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.AfterSalesServiceResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplyAfterSalesTask extends RequestTask {

    public ApplyAfterSalesTask(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private AfterSalesServiceResponse applyAfterSales() {
        String result = null;
        AfterSalesServiceResponse resp = null;
        try {
            // Blocks until the server answers. A thrown Throwable is only printed, so result stays
            // null and the log shows "result=null".
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("AfterSalesServiceResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, AfterSalesServiceResponse.class);
        }
        // Covers both a failed request and an empty body, so getData always gets an object to tag
        // and inspect.
        if (null == resp) {
            resp = new AfterSalesServiceResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        AfterSalesServiceResponse response = applyAfterSales();
        // Set before the login check so that the posted event carries the id the task was created
        // with.
        response.setReqId(reqId);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
