/*
 * Sends a prepared paged request with a blocking POST, lets Gson map the JSON reply to
 * RedpackageLogResponse and posts it on the default EventBus. Failures are printed and turned into
 * an empty response, so subscribers receive one event per run even when the call fails.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.RedpackageLogResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RedpackageLogTask extends RequestTask {
    public RedpackageLogTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        RedpackageLogResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private RedpackageLogResponse fetchResponse() {
        RedpackageLogResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Only printed; result stays null and the empty fallback follows.
            throwable.printStackTrace();
        }
        LogUtils.e("RedpackageLogResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, RedpackageLogResponse.class);
        }
        if (response == null) {
            response = new RedpackageLogResponse();
        }
        return response;
    }
}
