/*
 * Task for the address update call. A blocking POST sends the caller-built address JSON, Gson
 * parses the reply into an AddressUpdateResponse, and getData posts it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.AddressUpdateResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateAddressRequest extends RequestTask {

    public UpdateAddressRequest(RequestParams params) {
        this.params = params;
    }

    private AddressUpdateResponse fetchResponse() {
        String result = null;
        try {
            // Any Throwable is printed and leaves result null instead of ending the task.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AddressUpdateResponse","result="+result);
        AddressUpdateResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AddressUpdateResponse.class);
        }
        // Returns an empty response when the call failed or Gson returned null.
        return response == null ? new AddressUpdateResponse() : response;
    }

    @Override
    protected void getData() {
        AddressUpdateResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
