/*
 * Runs a blocking POST with the stored xUtils params, parses the body into a CounterLiveResponse
 * and posts it on the default EventBus. A failed request or an unparsable body yields a
 * default-constructed response, so subscribers always receive a non-null object.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.CounterLiveResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CounterLiveRunnable extends RequestTask {


    public CounterLiveRunnable(RequestParams params){
        this.params=params;
    }

    /**
     * 同步方式发送请求 ，网络请求会阻塞当前线程，
     */
    private CounterLiveResponse postSync() {
        String result = null;
        CounterLiveResponse retVal = null;
        try {
            // Any Throwable is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        LogUtils.e(this, "result="+result);
       if (result!=null){
           Gson gson = new Gson();
           try {
               // Parsing is guarded, so a malformed body also ends in the default response.
               retVal = gson.fromJson(result, CounterLiveResponse.class);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
        if (retVal==null){
            retVal=new CounterLiveResponse();
        }
        return retVal;
    }

    @Override
    protected void getData() {
        CounterLiveResponse response = postSync();
        EventBus.getDefault().post(response);
    }

}
