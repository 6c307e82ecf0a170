/*
 * Queries tracking data with a synchronous POST, parses it into an OrderExpressResponse and posts
 * it on the default EventBus. The parse step guarantees a non-null response for getData.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderExpressResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpressTask extends RequestTask {

    public ExpressTask(RequestParams params) {
        this.params = params;
    }

    private OrderExpressResponse queryExpress() {
        String result = null;
        OrderExpressResponse resp = null;
        try {
            // Blocks until done; a failure is only printed, which leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderExpressResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderExpressResponse.class);
        }
        // The fallback object stands for a failed request or an empty reply, so getCode below is
        // always safe to call.
        if (null == resp) {
            resp = new OrderExpressResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderExpressResponse response = queryExpress();
        // When this returns false, no event is posted.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
