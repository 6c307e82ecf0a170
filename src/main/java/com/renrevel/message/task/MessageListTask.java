/*
 * Sends the prepared request as a blocking POST, turns the JSON reply into a ListMessageResponse
 * and publishes it on the default EventBus, but only when intentLoginPage accepts the reply's
 * code. The constructor must store the params before getData runs, since fetchResponse reads them
 * from the inherited field.
 */
package com.renrevel.message.task;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.message.entities.ListMessageResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessageListTask extends RequestTask {
    public MessageListTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        // the response is only posted when the login check lets it through
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }

    /**
     * Never returns null: a failed request or a null parse gives a fresh ListMessageResponse, so
     * getData can read its code without a check.
     */
    private ListMessageResponse fetchResponse() {
        ListMessageResponse response = null;

        String result = null;
        try {
            result = x.http().postSync(params,String.class);
        } catch (Throwable throwable) {
            // Any Throwable from the HTTP call is only printed and leaves result null instead of
            // ending the task.
            throwable.printStackTrace();
        }
        LogUtils.e("ListMessageResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, ListMessageResponse.class);
        }
        if (response == null) {
            response = new ListMessageResponse();
        }
        return  response;
    }
}
