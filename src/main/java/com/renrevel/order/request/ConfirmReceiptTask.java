/*
 * Confirms receipt with a blocking POST, parses the answer as an OrderConfirmReceiptResponse and
 * broadcasts it on the default EventBus. confirmReceipt always returns an object, so getData needs
 * no null check.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderConfirmReceiptResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConfirmReceiptTask extends RequestTask {

    public ConfirmReceiptTask(RequestParams params) {
        this.params = params;
    }

    private OrderConfirmReceiptResponse confirmReceipt() {
        String result = null;
        OrderConfirmReceiptResponse resp = null;
        try {
            // The call runs on the current thread. A Throwable is printed rather than rethrown, so
            // result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderConfirmReceiptResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderConfirmReceiptResponse.class);
        }
        // Used for both a failed request and an empty reply body.
        if (null == resp) {
            resp = new OrderConfirmReceiptResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderConfirmReceiptResponse response = confirmReceipt();
        // Posting depends only on what intentLoginPage returns for the code.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
