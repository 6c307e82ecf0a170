/*
 * Task for the default-address lookup. The reply is fetched with a blocking POST, parsed by Gson
 * into a DefaultAddressResponse, and published on the default EventBus carrying the caller's
 * reqId.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.DefaultAddressResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindDefaultAddressRequest extends RequestTask {

    public FindDefaultAddressRequest(RequestParams params, String reqId) {
        this.params = params;
        // reqId is an inherited RequestTask field. It is not part of the params and only tags the
        // reply.
        this.reqId = reqId;
    }

    private DefaultAddressResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("DefaultAddressResponse","result="+result);
        DefaultAddressResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, DefaultAddressResponse.class);
        }
        return response == null ? new DefaultAddressResponse() : response;
    }

    @Override
    protected void getData() {
        DefaultAddressResponse response = fetchResponse();
        // Set after the fallback, so even an empty response carries the reqId of the lookup that
        // produced it.
        response.setReqId(reqId);
        EventBus.getDefault().post(response);
    }
}
