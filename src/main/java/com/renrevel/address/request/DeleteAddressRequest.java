/*
 * Task for the address delete call. fetchResponse posts synchronously and parses the reply with
 * Gson, and getData stamps the deleted address id on the result and publishes it on the default
 * EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.AddressDeleteResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeleteAddressRequest extends RequestTask {

    /**
     * Copied onto the reply so subscribers can match it to the row they removed.
     */
    private long addressId;

    public DeleteAddressRequest(RequestParams params, long addressId) {
        this.params = params;
        this.addressId = addressId;
    }

    private AddressDeleteResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AddressDeleteResponse", "result=" + result);
        AddressDeleteResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AddressDeleteResponse.class);
        }
        // A failed call or a null parse yields an empty response, so getData never receives null.
        return response == null ? new AddressDeleteResponse() : response;
    }

    @Override
    protected void getData() {
        AddressDeleteResponse response = fetchResponse();
        response.setId(addressId);
        EventBus.getDefault().post(response);
    }
}
