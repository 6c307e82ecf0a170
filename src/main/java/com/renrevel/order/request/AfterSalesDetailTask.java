/*
 * Fetches after-sales detail with a blocking POST of the given RequestParams, turns the reply into
 * an AfterSalesServiceDetailResponse and posts it on the default EventBus. getData drives the
 * call, and loadAfterSalesDetail never returns null.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.AfterSalesServiceDetailResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfterSalesDetailTask extends RequestTask {

    public AfterSalesDetailTask(RequestParams params) {
        this.params = params;
    }

    private AfterSalesServiceDetailResponse loadAfterSalesDetail() {
        String result = null;
        AfterSalesServiceDetailResponse resp = null;
        try {
            // postSync blocks the calling thread; any Throwable, including a network failure, is
            // printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("AfterSalesServiceDetailResponse", "result=" + result);

        // Gson returns null for an empty body, and malformed JSON throws out of this method
        // uncaught.
        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, AfterSalesServiceDetailResponse.class);
        }
        if (null == resp) {
            resp = new AfterSalesServiceDetailResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        AfterSalesServiceDetailResponse response = loadAfterSalesDetail();
        // The response is posted only when intentLoginPage returns true for its code.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
