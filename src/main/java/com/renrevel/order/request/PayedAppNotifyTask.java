/*
 * Sends the paid-order notification built by OrderApi.notifyPayedApp. The params are POSTed
 * synchronously, and the body is parsed into a PayedAppNotifyResponse, which is posted on the
 * default EventBus. A thrown request or an empty body is replaced by a blank response.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.PayedAppNotifyResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayedAppNotifyTask extends RequestTask {

    public PayedAppNotifyTask(RequestParams requestParams) {
        this.params = requestParams;
    }

    private PayedAppNotifyResponse loadPayedAppNotify() {
        String result = null;
        PayedAppNotifyResponse resp = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("PayedAppNotifyResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, PayedAppNotifyResponse.class);
        }
        if (null == resp) {
            resp = new PayedAppNotifyResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        PayedAppNotifyResponse payedAppNotifyResponse = loadPayedAppNotify();
        // The response is posted without a reqId or an intentLoginPage check. The event type alone
        // identifies it, and a failed call still posts a blank response.
        EventBus.getDefault().post(payedAppNotifyResponse);
    }
}
