/*
 * Task for the identity list call. fetchResponse performs a blocking POST and Gson parses the body
 * into a ListAppUserIdentityResponse, which getData then publishes unchanged on the default
 * EventBus.
 */
package com.renrevel.address.request;

import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListIdentityRequest extends RequestTask{

    public ListIdentityRequest(RequestParams params) {
        this.params = params;
    }

    private ListAppUserIdentityResponse fetchResponse() {
        String result = null;
        try {
            // The call blocks this thread until the reply arrives; any failure is printed and
            // leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("ListAppUserIdentityResponse","result="+result);
        ListAppUserIdentityResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, ListAppUserIdentityResponse.class);
        }
        // With no reply or a null parse, an empty response is still returned and posted.
        return response == null ? new ListAppUserIdentityResponse() : response;
    }

    @Override
    protected void getData() {
        ListAppUserIdentityResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }
}
