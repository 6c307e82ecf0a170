/*
 * Performs the request prepared by the caller as a blocking POST, has Gson map the JSON reply onto
 * ClearBrowseRecordResponse and broadcasts that object on the default EventBus. No login check
 * gates the post.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.ClearBrowseRecordResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClearBrowseRecordTask extends RequestTask {

    public ClearBrowseRecordTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        ClearBrowseRecordResponse response = fetchResponse();
        // Subscribers get an event on every run, including the fallback object, because
        // fetchResponse never returns null.
        EventBus.getDefault().post(response);
    }

    private ClearBrowseRecordResponse fetchResponse() {
        ClearBrowseRecordResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Throwable covers errors and exceptions alike; either one is only printed and leaves
            // result null.
            throwable.printStackTrace();
        }
        LogUtils.e("ClearBrowseRecordResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, ClearBrowseRecordResponse.class);
        }
        if (response == null) {
            response = new ClearBrowseRecordResponse();
        }
        return response;
    }
}
