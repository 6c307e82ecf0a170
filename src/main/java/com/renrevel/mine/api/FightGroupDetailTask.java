/*
 * Sends one prepared request synchronously and publishes the parsed FightGroupDetailResponse on
 * the default EventBus. The raw reply is logged first and then parsed by Gson. A missing reply or
 * a null parse gives an empty response object, so the post always happens.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.FightGroupDetailResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FightGroupDetailTask extends RequestTask {
    public FightGroupDetailTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        FightGroupDetailResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private FightGroupDetailResponse fetchResponse() {
        FightGroupDetailResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Printing the stack trace is the only handling; the task carries on to the fallback.
            throwable.printStackTrace();
        }
        LogUtils.e("FightGroupDetailResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, FightGroupDetailResponse.class);
        }
        if (response == null) {
            response = new FightGroupDetailResponse();
        }
        return response;
    }
}
