/*
 * Sends one click-tracking report as a blocking POST and discards the reply.
 * ClickTracker.reportBuryPoint builds the params and hands this task to x.task().run.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.BuryPointResponse;
import com.renrevel.utils.LogUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BuryPointRunnable extends RequestTask {
    public BuryPointRunnable(RequestParams params) {
        this.params = params;
    }

    // Fire-and-forget report: the response is only logged, never parsed.
    private BuryPointResponse requestBuryPoint() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // When postSync threw, result keeps its initial null, so the log reads result=null.
        LogUtils.e("BuryPointResponse", "result=" + result);
        // Always null, and getData ignores it, so unlike the other tasks here nothing reaches
        // EventBus.
        return null;
    }

    @Override
    protected void getData() {
        requestBuryPoint();
    }
}
