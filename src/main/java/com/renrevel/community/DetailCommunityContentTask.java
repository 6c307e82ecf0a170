/*
 * Fetches the detail of one community content item and posts it to EventBus with the requested id
 * attached. fetchResponse performs the blocking POST and falls back to an empty response; getData
 * sets the id and then applies the intentLoginPage gate.
 */
package com.renrevel.community;

import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailCommunityContentTask extends RequestTask {

    /**
     * The requested content id, copied onto the response with setId rather than kept in the
     * inherited reqId field.
     */
    private String id;

    public DetailCommunityContentTask(RequestParams params, String id) {
        this.params = params;
        this.id = id;
    }

    private DetailCommunityContentResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        DetailCommunityContentResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, DetailCommunityContentResponse.class);
        }
        // A default instance still receives the id, so a failure is still tagged with the
        // requested id.
        return response == null ? new DetailCommunityContentResponse() : response;
    }

    @Override
    protected void getData() {
        DetailCommunityContentResponse response = fetchResponse();
        response.setId(id);
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
