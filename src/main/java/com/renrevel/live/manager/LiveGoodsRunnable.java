/*
 * Runs a blocking POST, parses the body into a LiveGoodsResponse and posts it on the default
 * EventBus only when intentLoginPage returns true for its code. A missing body yields a
 * default-constructed response, and a malformed one throws from fromJson.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.LiveGoodsResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveGoodsRunnable extends RequestTask {


    public LiveGoodsRunnable(RequestParams params){
        this.params=params;
    }

    /**
     * 同步方式发送请求 ，网络请求会阻塞当前线程，
     */
    private LiveGoodsResponse postSync() {
        String result = null;
        LiveGoodsResponse srcResult = null;
        try {
            // Any Throwable is printed and leaves result null, so the default response is built.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        LogUtils.e(this, "result="+result);
       if (result!=null){
           Gson gson = new Gson();
           srcResult = gson.fromJson(result, LiveGoodsResponse.class);
       }
        if (srcResult==null){
            srcResult=new LiveGoodsResponse();
        }
        return srcResult;
    }

    @Override
    protected void getData() {
        LiveGoodsResponse response = postSync();
        //如果当前处于非登录状态，则跳转至登录页
        if (intentLoginPage(response.getCode())){
            EventBus.getDefault().post(response);
        }
    }

}
