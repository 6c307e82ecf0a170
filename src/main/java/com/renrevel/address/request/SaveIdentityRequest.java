/*
 * Task for the identity save call. fetchResponse sends the JSON built by AddressApi.saveIdentity
 * in a blocking POST, Gson parses the reply into a SaveAppUserIdentityResponse, and getData posts
 * it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.SaveAppUserIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveIdentityRequest extends RequestTask{

    public SaveIdentityRequest(RequestParams params) {
        this.params = params;
    }

    private SaveAppUserIdentityResponse fetchResponse() {
        String result = null;
        try {
            // Failures of any kind are printed and leave result null rather than propagating.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("SaveAppUserIdentityResponse","result="+result);
        SaveAppUserIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, SaveAppUserIdentityResponse.class);
        }
        // When result is null or Gson gives null, a fresh empty response stands in, so the post
        // below never sends null.
        return response == null ? new SaveAppUserIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        SaveAppUserIdentityResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
