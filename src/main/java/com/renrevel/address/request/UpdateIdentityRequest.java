/*
 * Task for the identity update call. fetchResponse runs a blocking POST with the id, images and
 * mobile from AddressApi.updateIdentity, Gson parses the reply into an UpdateIdentityResponse, and
 * getData posts it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.UpdateIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateIdentityRequest extends RequestTask{

    public UpdateIdentityRequest(RequestParams params) {
        this.params = params;
    }

    private UpdateIdentityResponse fetchResponse() {
        String result = null;
        try {
            // Failures are printed and swallowed here, leaving result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("UpdateIdentityResponse","result="+result);
        UpdateIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, UpdateIdentityResponse.class);
        }
        // A null result or parse still yields an empty response, so an event is always posted.
        return response == null ? new UpdateIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        UpdateIdentityResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
