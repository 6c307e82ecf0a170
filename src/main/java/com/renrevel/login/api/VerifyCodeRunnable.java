/*
 * Runs a verification-code request as a blocking POST, parses the reply into a VerifycodeResponse,
 * labels it with the request id and posts it on EventBus. LoginService.runVerifyCode passes the
 * phone number as that id.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.VerifycodeResponse;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VerifyCodeRunnable extends RequestTask {
    public VerifyCodeRunnable(RequestParams params, String reqId) {
        this.params = params;
        // reqId is not declared in this class; it is a field inherited from RequestTask.
        this.reqId = reqId;
    }

    private VerifycodeResponse requestVerifyCode() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        VerifycodeResponse verifycodeResponse = null;
        if (result != null) {
            verifycodeResponse = new Gson().fromJson(result, VerifycodeResponse.class);
        }
        // The empty fallback keeps setReqId in getData from being called on null.
        return null == verifycodeResponse ? new VerifycodeResponse() : verifycodeResponse;
    }

    @Override
    protected void getData() {
        VerifycodeResponse verifycodeResponse = requestVerifyCode();
        // Also runs on the fallback, so a failed request still reports its id.
        verifycodeResponse.setReqId(reqId);
        EventBus.getDefault().post(verifycodeResponse);
    }
}
