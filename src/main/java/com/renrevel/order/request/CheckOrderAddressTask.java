/*
 * Performs a synchronous POST, parses the reply into a FindToCheckOrderResponse and posts it on
 * the default EventBus, subject to intentLoginPage accepting its code.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.FindToCheckOrderResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheckOrderAddressTask extends RequestTask {

    public CheckOrderAddressTask(RequestParams params) {
        this.params = params;
    }

    private FindToCheckOrderResponse checkOrderAddress() {
        String result = null;
        FindToCheckOrderResponse resp = null;
        try {
            // Blocks until the server answers or throws; a thrown Throwable is printed and result
            // stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("FindToCheckOrderResponse", "result=" + result);

        // Gson returns null for an empty body, and malformed JSON escapes this method as an
        // exception.
        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, FindToCheckOrderResponse.class);
        }
        if (null == resp) {
            resp = new FindToCheckOrderResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        FindToCheckOrderResponse response = checkOrderAddress();
        // The post is skipped whenever this check returns false.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
