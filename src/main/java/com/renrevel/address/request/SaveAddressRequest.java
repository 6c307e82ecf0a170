/*
 * Task for the address insert call. A blocking POST sends the caller-built address JSON, Gson
 * parses the reply into an AddressSaveResponse, and getData posts it on the default EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.AddressSaveResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveAddressRequest extends RequestTask {

    public SaveAddressRequest(RequestParams params) {
        this.params = params;
    }

    private AddressSaveResponse fetchResponse() {
        String result = null;
        try {
            // Any Throwable here is printed and swallowed, leaving result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AddressSaveResponse","result="+result);
        AddressSaveResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AddressSaveResponse.class);
        }
        // The empty-response fallback means subscribers receive an event even when the call
        // failed.
        return response == null ? new AddressSaveResponse() : response;
    }

    @Override
    protected void getData() {
        AddressSaveResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
