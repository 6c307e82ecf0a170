/*
 * Loads the community labels referenced for goods, parses the reply and posts it to EventBus when
 * intentLoginPage accepts its code. No request id is attached. fetchResponse owns the blocking
 * POST and the empty-object fallback, and getData owns the gate.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.ListCommunityLabelsResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListCommunityLabelsTask extends RequestTask {

    public ListCommunityLabelsTask(RequestParams params) {
        this.params = params;
    }

    private ListCommunityLabelsResponse fetchResponse() {
        String result = null;
        try {
            // Runs synchronously, so the task must be started off the main thread, as
            // CommunityRequests does through x.task().
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        ListCommunityLabelsResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, ListCommunityLabelsResponse.class);
        }
        return response == null ? new ListCommunityLabelsResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
