/*
 * Runs a synchronous POST for an amount calculation, parses the reply into an
 * OrderCalculateResponse, copies the constructor's int type onto it and posts it on the default
 * EventBus when intentLoginPage allows.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderCalculateResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CalculateAmountTask extends RequestTask {

    private int type;

    public CalculateAmountTask(RequestParams params, int type) {
        this.params = params;
        this.type = type;
    }

    private OrderCalculateResponse calculateAmount() {
        String result = null;
        OrderCalculateResponse resp = null;
        try {
            // Blocking call; a thrown Throwable is printed, and result remains null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderCalculateResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderCalculateResponse.class);
        }
        // Guarantees a non-null response for the empty or failed case; malformed JSON still throws
        // from fromJson.
        if (null == resp) {
            resp = new OrderCalculateResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderCalculateResponse response = calculateAmount();
        // Stored after parsing, so a type key in the JSON would be overwritten by the task's own
        // value.
        response.setType(type);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
