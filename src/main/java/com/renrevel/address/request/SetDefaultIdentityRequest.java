/*
 * Task for the set-default-identity call. A blocking POST carries the id built by AddressApi, Gson
 * parses the reply into a SetDefaultIdentityResponse, and getData posts it on the default EventBus
 * with no tag or id.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.SetDefaultIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetDefaultIdentityRequest extends RequestTask {
    public SetDefaultIdentityRequest(RequestParams params) {
        this.params = params;
    }

    private SetDefaultIdentityResponse fetchResponse() {
        String result = null;
        try {
            // The call waits for the reply; any Throwable is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("SetDefaultIdentityResponse","result="+result);
        SetDefaultIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, SetDefaultIdentityResponse.class);
        }
        // The fallback to an empty response keeps subscribers notified even when nothing came
        // back.
        return response == null ? new SetDefaultIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        SetDefaultIdentityResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
