/*
 * Sends the share-done report with a synchronous POST and only logs the raw reply. Unlike the
 * sibling tasks, it builds no response object and posts no event. The params field it fills is
 * inherited from RequestTask.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.utils.LogUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Describe: 分享后回报API
 */
public class AppUserShareDoneTask extends RequestTask {

    public AppUserShareDoneTask(RequestParams params) {
        this.params = params;
    }

    private AppUserShareResponse fetchAppUserShareDone() {

        String result = null;
        try {
            // Any Throwable from the request is printed and leaves result null, which is then
            // logged as "result=null".
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("AppUserShareDoneRunnable", "result="+result);

        // Returns null on every path, and getData discards the value.
        return null;
    }

    @Override
    protected void getData() {
        this.fetchAppUserShareDone();
    }
}
