/*
 * Fetches the interaction settings: getData performs a blocking POST with the constructor's
 * parameters, Gson turns the reply into a SystemConfigInteractionResponse, and the result is
 * posted to the default EventBus for any subscriber to that type.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.SystemConfigInteractionResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取系统配置信息-交互
 *
 */
public class SystemConfigInteractionTask extends RequestTask {

    public SystemConfigInteractionTask(RequestParams requestParams) {
        params= requestParams;
    }

    private SystemConfigInteractionResponse fetchSystemConfigInteraction(){
        String result = null;
        try {
            result =   x.http().postSync(params, String.class);

        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }

        LogUtils.e("SystemConfigInteractionResponse", "result="+result);

        SystemConfigInteractionResponse res = null;
        if(result != null){
            Gson gson = new Gson();
            res = gson.fromJson(result, SystemConfigInteractionResponse.class);
        }

        // A request that threw and a null parse both end here, so an empty response is posted
        // rather than nothing.
        if(res == null){
            res = new SystemConfigInteractionResponse();
        }

        return res;
    }

    @Override
    protected void getData() {
        SystemConfigInteractionResponse res = fetchSystemConfigInteraction() ;
        EventBus.getDefault().post(res);
    }
}
