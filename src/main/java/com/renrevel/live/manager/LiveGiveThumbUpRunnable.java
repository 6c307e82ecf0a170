/*
 * Performs a blocking POST, parses the reply into a LiveGiveThumbUpResp and posts it on the
 * default EventBus unconditionally. Without a body the object is default-constructed; a malformed
 * body throws from fromJson before posting.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.LiveGiveThumbUpResp;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveGiveThumbUpRunnable extends RequestTask {


    public LiveGiveThumbUpRunnable(RequestParams params){
        this.params=params;
    }

    /**
     * 同步方式发送请求 ，网络请求会阻塞当前线程，
     */
    private LiveGiveThumbUpResp postSync() {
        String result = null;
        LiveGiveThumbUpResp retVal = null;
        try {
            // Failures are printed and leave result null for the fallback below.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        LogUtils.e(this, "result="+result);
       if (result!=null){
           Gson gson = new Gson();
           retVal = gson.fromJson(result, LiveGiveThumbUpResp.class);
       }
        if (retVal==null){
            retVal=new LiveGiveThumbUpResp();
        }
        return retVal;
    }

    @Override
    protected void getData() {
        LiveGiveThumbUpResp response = postSync();
        EventBus.getDefault().post(response);
    }

}
