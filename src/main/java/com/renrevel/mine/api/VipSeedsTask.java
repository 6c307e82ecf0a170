/*
 * Runs one prepared request as a blocking POST, converts the JSON reply into a GetVipSeedsResponse
 * via Gson and posts it on the default EventBus. A thrown error or a null parse is replaced by a
 * default-constructed response, so every run yields exactly one event.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.GetVipSeedsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipSeedsTask extends RequestTask {
    public VipSeedsTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        GetVipSeedsResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private GetVipSeedsResponse fetchResponse() {
        GetVipSeedsResponse response = null;
        String result = null;
        try {
            // Waits for the server's answer on the thread that runs getData.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("GetVipSeedsResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, GetVipSeedsResponse.class);
        }
        if (response == null) {
            response = new GetVipSeedsResponse();
        }
        return response;
    }
}
