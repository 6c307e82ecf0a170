/*
 * Sends the given request params as a blocking POST through xUtils, parses the JSON reply into an
 * UpdateAppUserSignResponse and posts it on EventBus. getData is the hook the RequestTask base
 * runs, and subscribers get the result only through the event. A failed request or null body still
 * posts a default response object.
 */
package com.renrevel.mine.api;

import com.renrevel.mine.entities.UpdateAppUserSignResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateAppUserSignTask extends RequestTask {

    public UpdateAppUserSignTask(RequestParams params) {
        this.params = params;
    }

    private UpdateAppUserSignResponse requestUpdateAppUserSign() {
        UpdateAppUserSignResponse updateAppUserSignResponse = null;
        String result =  null;
        Gson gson = new Gson();
        try {
            // postSync blocks the calling thread; any Throwable is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e("UpdateAppUserSignResponse", "result="+result);
        if(result!=null){
            updateAppUserSignResponse =  gson.fromJson(result,UpdateAppUserSignResponse.class);
        }
        // Covers both a failed request and Gson returning null for an empty body.
        if(updateAppUserSignResponse==null){
            updateAppUserSignResponse = new UpdateAppUserSignResponse();
        }
        return updateAppUserSignResponse;
    }
    @Override
    protected void getData() {
        UpdateAppUserSignResponse updateAppUserSignResponse = requestUpdateAppUserSign();
        EventBus.getDefault().post(updateAppUserSignResponse);
    }



}
