/*
 * Task for the identity delete call. fetchResponse runs a blocking xUtils POST with the params
 * built by AddressApi, Gson turns the reply into a DeleteAppuserIdentityResponse, and getData
 * posts it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.DeleteAppuserIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeleteIdentityRequest extends RequestTask {

    public DeleteIdentityRequest(RequestParams params) {
        this.params = params;
    }

    private DeleteAppuserIdentityResponse fetchResponse() {
        String result = null;
        try {
            // Any Throwable, from the network or elsewhere, is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("DeleteAppuserIdentityResponse","result="+result);
        DeleteAppuserIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, DeleteAppuserIdentityResponse.class);
        }
        // A null result or null parse falls back to an empty response, so subscribers still get an
        // event.
        return response == null ? new DeleteAppuserIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        DeleteAppuserIdentityResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
