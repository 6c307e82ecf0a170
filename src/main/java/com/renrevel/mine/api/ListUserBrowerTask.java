/*
 * Turns a prepared request into a ListUserBrowerResponse event. The request is posted
 * synchronously, the raw reply is logged and parsed by Gson, and the object goes to the default
 * EventBus. The caller builds the request parameters entirely, and they are stored in the
 * inherited params field.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.ListUserBrowerResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListUserBrowerTask extends RequestTask {
    public ListUserBrowerTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        ListUserBrowerResponse response = fetchResponse();

        EventBus.getDefault().post(response);
    }
    private ListUserBrowerResponse fetchResponse() {
        ListUserBrowerResponse response = null;

        String result = null;
        try {
            result = x.http().postSync(params,String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("ListUserBrowerResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, ListUserBrowerResponse.class);
        }
        // An empty response replaces a missing or null result, so getData always has an object to
        // post.
        if (response == null) {
            response = new ListUserBrowerResponse();
        }
        return  response;
    }
}
