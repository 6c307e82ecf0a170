/*
 * Sends a synchronous POST, parses the reply into a CounterSkuGetself and posts it on the default
 * EventBus when intentLoginPage accepts the code. loadSelfCounterSku never returns null.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.CounterSkuGetself;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelfCounterSkuTask extends RequestTask {

    public SelfCounterSkuTask(RequestParams params) {
        this.params = params;
    }

    private CounterSkuGetself loadSelfCounterSku() {
        String result = null;
        CounterSkuGetself resp = null;
        try {
            // Blocks the calling thread; any Throwable is printed, and the null result skips
            // parsing.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CounterSkuGetself", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, CounterSkuGetself.class);
        }
        // Gson gives null for an empty body; malformed JSON throws instead of reaching this
        // fallback.
        if (null == resp) {
            resp = new CounterSkuGetself();
        }

        return resp;
    }

    @Override
    protected void getData() {
        CounterSkuGetself response = loadSelfCounterSku();
        // A false result means nothing is posted.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
