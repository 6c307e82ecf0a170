/*
 * Sends a blocking POST, parses the reply into a JoinLiveResponse, tags it with srcFlag and posts
 * it on the default EventBus only when intentLoginPage returns true for its code. A missing body
 * yields a default-constructed response, while malformed JSON throws from fromJson.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.JoinLiveResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JoinLiveRunnable extends RequestTask {

    String srcFlag;

    /**
     * srcFlag rides along unchanged and is stamped on the response so subscribers can tell which
     * caller started the request.
     */
    public JoinLiveRunnable(RequestParams params, String srcFlag){
        this.params=params;
        this.srcFlag = srcFlag;
    }

    /**
     * 同步方式发送请求 ，网络请求会阻塞当前线程，
     */
    private JoinLiveResponse postSync() {
        String result = null;
        JoinLiveResponse srcResult = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        LogUtils.e(this, "result="+result);
       if (result!=null){
           Gson gson = new Gson();
           srcResult = gson.fromJson(result, JoinLiveResponse.class);
       }
        if (srcResult==null){
            srcResult=new JoinLiveResponse();
        }
        return srcResult;
    }

    @Override
    protected void getData() {
        JoinLiveResponse response = postSync();
        //如果当前处于非登录状态，则跳转至登录页
        if (intentLoginPage(response.getCode())){
            response.setSrcFlag(srcFlag);
            EventBus.getDefault().post(response);
        }
    }

}
