/*
 * Fetches system configuration with a blocking POST of the supplied parameters, parses the JSON
 * reply with Gson and posts the result to the default EventBus. fetchSystemConfigInfo never
 * returns null: a failed request or a null parse falls back to an empty SystemConfigInfoResponse,
 * so subscribers always receive an event, even on failure.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取系统配置信息
 *
 */
public class SystemConfigInfoTask extends RequestTask {

    public SystemConfigInfoTask(RequestParams requestParams) {
        params= requestParams;
    }

    private SystemConfigInfoResponse fetchSystemConfigInfo(){
        String result = null;
        try {
            result =   x.http().postSync(params, String.class);

        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }

        LogUtils.e("SystemConfigInfoResponse", "result="+result);

        SystemConfigInfoResponse res = null;
        if(result != null){
            Gson gson = new Gson();
            try {
                res = gson.fromJson(result, SystemConfigInfoResponse.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                res = null;
            }
        }

        if(res == null){
            res = new SystemConfigInfoResponse();
        }

        return res;
    }

    @Override
    protected void getData() {
        SystemConfigInfoResponse res = fetchSystemConfigInfo() ;
        // Posted unconditionally, so subscribers must check the response contents themselves.
        EventBus.getDefault().post(res);
    }
}
