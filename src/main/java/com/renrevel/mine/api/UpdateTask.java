/*
 * Sends the given params as a blocking POST through xUtils, parses the reply into an
 * UpdateResponse, tags it with the request id and posts it on EventBus. getData is the RequestTask
 * hook, and subscribers use the id to match replies to requests. A failed request or null body
 * still yields a default response carrying the id.
 */
package com.renrevel.mine.api;

import com.renrevel.mine.entities.UpdateResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateTask extends RequestTask {
    private int reqId;

    public UpdateTask(RequestParams params,int reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private UpdateResponse requestUpdate() {
        UpdateResponse updateResponse = null;
        String result =  null;
        Gson gson = new Gson();
        try {
            // Any Throwable from the blocking call is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e("UpdateResponse", "result="+result);
        if(result!=null){
            // Malformed JSON makes Gson throw here; nothing in this method catches it.
            updateResponse =  gson.fromJson(result,UpdateResponse.class);
        }
        if(updateResponse==null){
            updateResponse = new UpdateResponse();
        }
        return updateResponse;
    }
    @Override
    protected void getData() {
        UpdateResponse updateResponse = requestUpdate();
        // The int id is stored as text, e.g. 7 becomes "7".
        updateResponse.setReqId(reqId+"");
        EventBus.getDefault().post(updateResponse);
    }



}
