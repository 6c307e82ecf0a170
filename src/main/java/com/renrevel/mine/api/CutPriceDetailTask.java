/*
 * Fetches one reply for the prepared request. The request goes out as a synchronous POST, Gson
 * turns the JSON body into a CutPriceDetailResponse, and the result is published on the default
 * EventBus. Errors during the call are printed and replaced by an empty response rather than
 * passed on.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.CutPriceDetailResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CutPriceDetailTask extends RequestTask {

    public CutPriceDetailTask(RequestParams params){
        this.params = params;
    }

    @Override
    protected void getData() {
        CutPriceDetailResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
    private CutPriceDetailResponse fetchResponse() {
        CutPriceDetailResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The whole raw reply goes to the log at error level, or the text null after a failure.
        LogUtils.e("CutPriceDetailResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, CutPriceDetailResponse.class);
        }
        if (response == null) {
            response = new CutPriceDetailResponse();
        }
        return response;
    }

}
