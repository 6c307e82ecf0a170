/*
 * Makes a blocking POST, parses the body into a LiveAdvertImageInfoResp and posts it on the
 * default EventBus with no login check. A failed request gives a default-constructed object;
 * malformed JSON throws from fromJson and nothing is posted.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.LiveAdvertImageInfoResp;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveAdvertImageRunnable extends RequestTask {


    public LiveAdvertImageRunnable(RequestParams params){
        this.params=params;
    }

    /**
     * 同步方式发送请求 ，网络请求会阻塞当前线程，
     */
    private LiveAdvertImageInfoResp postSync() {
        String result = null;
        LiveAdvertImageInfoResp srcResult = null;
        try {
            // Errors are printed and leave result null, which triggers the default object.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        LogUtils.e(this, "result="+result);
       if (result!=null){
           Gson gson = new Gson();
           srcResult = gson.fromJson(result, LiveAdvertImageInfoResp.class);
       }
        if (srcResult==null){
            srcResult=new LiveAdvertImageInfoResp();
        }
        return srcResult;
    }

    @Override
    protected void getData() {
        LiveAdvertImageInfoResp response = postSync();
        EventBus.getDefault().post(response);
    }

}
