/*
 * Task for the address list call. A blocking POST fetches the reply, Gson parses it into an
 * AddressListResponse, and getData posts it on the default EventBus without any tag.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.AddressListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListAddressRequest extends RequestTask {

    public ListAddressRequest(RequestParams params) {
        this.params = params;
    }

    private AddressListResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The raw reply, including a null one, is written through LogUtils.e before parsing.
        LogUtils.e("AddressListResponse", "result=" + result);
        AddressListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AddressListResponse.class);
        }
        // Falls back to an empty response when the call failed or Gson returned null.
        return response == null ? new AddressListResponse() : response;
    }

    @Override
    protected void getData() {
        AddressListResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
