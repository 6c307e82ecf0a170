/*
 * Requests the Allotamount data, parses the reply and posts it to EventBus only when
 * intentLoginPage accepts its code. fetchResponse does the blocking fetch and getData applies the
 * gate.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.Allotamount;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AllotamountTask extends RequestTask {

    public AllotamountTask(RequestParams params) {
        this.params = params;
    }

    private Allotamount fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        Allotamount response = null;
        if (result != null) {
            response = new Gson().fromJson(result, Allotamount.class);
        }
        // A null result or an empty body, which Gson parses to null, gives a default Allotamount
        // whose code then goes through the same gate.
        return response == null ? new Allotamount() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        // The response is handled as a BaseResponse here, so only the shared code field decides
        // whether it is posted.
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
