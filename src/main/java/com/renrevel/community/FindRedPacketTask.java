/*
 * Queries the red packets of community content and posts the parsed reply to EventBus when
 * intentLoginPage accepts its code. No id is attached, so subscribers cannot tell two lookups
 * apart by the event alone.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.FindRedPacketResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindRedPacketTask extends RequestTask {

    public FindRedPacketTask(RequestParams params) {
        this.params = params;
    }

    private FindRedPacketResponse fetchResponse() {
        String result = null;
        try {
            // Blocks the calling thread; any exception is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        FindRedPacketResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, FindRedPacketResponse.class);
        }
        return response == null ? new FindRedPacketResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        if (intentLoginPage(response.getCode())) {
            // The variable is typed BaseResponse, but EventBus dispatches on the runtime class,
            // FindRedPacketResponse.
            EventBus.getDefault().post(response);
        }
    }
}
