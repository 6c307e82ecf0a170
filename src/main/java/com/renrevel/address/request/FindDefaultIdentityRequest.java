/*
 * Task for the default-identity lookup. A blocking POST fetches the reply, Gson parses it into a
 * DefaultIdentityResponse, and getData tags it with reqId before posting it on the default
 * EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.DefaultIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindDefaultIdentityRequest extends RequestTask {

    public FindDefaultIdentityRequest(RequestParams params, String reqId) {
        this.params = params;
        this.reqId = reqId;
    }

    private DefaultIdentityResponse fetchResponse() {
        String result = null;
        try {
            // postSync blocks until the body arrives as a String; any Throwable is printed and
            // leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("DefaultIdentityResponse","result="+result);
        DefaultIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, DefaultIdentityResponse.class);
        }
        return response == null ? new DefaultIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        DefaultIdentityResponse response = fetchResponse();
        // The tag lets each subscriber keep only the replies to its own lookup.
        response.setReqId(reqId);
        EventBus.getDefault().post(response);
    }
}
