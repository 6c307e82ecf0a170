/*
 * Task for the set-default-address call. The reply is fetched with a blocking POST and parsed by
 * Gson, then getData stamps the chosen address id onto it and posts it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.AddressSetDefaultResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetDefaultAddressRequest extends RequestTask {

    /**
     * Held only to be copied onto the reply, so subscribers know which address became the default.
     */
    private long addressId;

    public SetDefaultAddressRequest(RequestParams params, long addressId) {
        this.params = params;
        this.addressId = addressId;
    }

    private AddressSetDefaultResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AddressSetDefaultResponse","result="+result);
        AddressSetDefaultResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AddressSetDefaultResponse.class);
        }
        // A failed call or a null parse gives an empty response, so setId below always has an
        // object to act on.
        return response == null ? new AddressSetDefaultResponse() : response;
    }

    @Override
    protected void getData() {
        AddressSetDefaultResponse response = fetchResponse();
        response.setId(addressId);
        EventBus.getDefault().post(response);
    }
}
