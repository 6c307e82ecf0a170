/*
 * Submits a red-packet claim, parses the reply and posts it to EventBus tagged with the caller's
 * request id. fetchResponse does the blocking POST with a default-object fallback; getData stamps
 * reqId and posts only when intentLoginPage accepts the code.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.AquireRedPackageResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 领取红包的任务
 */
public class AquireRedPackageTask extends RequestTask {
    public AquireRedPackageTask(RequestParams params, String reqId) {
        this.params = params;
        // Stored in the inherited field and copied onto the response so a subscriber can pair the
        // event with its request.
        this.reqId = reqId;
    }

    private AquireRedPackageResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(this, "result=" + result);
        AquireRedPackageResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, AquireRedPackageResponse.class);
        }
        return response == null ? new AquireRedPackageResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        // Stamped before the gate, so the id is set even when nothing is posted.
        response.setReqId(reqId);
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
