/*
 * Posts RequestParams synchronously, parses the reply as a RedPackageResponse and publishes it on
 * the default EventBus. The parse step never hands getData a null object.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.RedPackageResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CanUseAmountTask extends RequestTask {

    public CanUseAmountTask(RequestParams params) {
        this.params = params;
    }

    private RedPackageResponse loadCanUseAmount() {
        String result = null;
        RedPackageResponse resp = null;
        try {
            // Blocks the calling thread; any Throwable ends in a printed stack trace and a null
            // result.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("RedPackageResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, RedPackageResponse.class);
        }
        // Null here means either the request failed or the body was empty, since Gson yields null
        // for empty input.
        if (null == resp) {
            resp = new RedPackageResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        RedPackageResponse response = loadCanUseAmount();
        // When intentLoginPage returns false for the code, nothing is posted and subscribers hear
        // nothing.
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
