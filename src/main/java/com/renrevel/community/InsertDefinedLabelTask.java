/*
 * Adds a user-defined label: the request is sent with a blocking POST, parsed into
 * InsertDefinedLabelResponse and posted to EventBus if intentLoginPage accepts the code.
 * fetchResponse never returns null, which getData relies on when it reads getCode.
 */
package com.renrevel.community;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.InsertDefinedLabelResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertDefinedLabelTask extends RequestTask {

    public InsertDefinedLabelTask(RequestParams params) {
        this.params = params;
    }

    private InsertDefinedLabelResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A failed request logs "result=null".
        LogUtils.e(this, "result=" + result);
        InsertDefinedLabelResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, InsertDefinedLabelResponse.class);
        }
        return response == null ? new InsertDefinedLabelResponse() : response;
    }

    @Override
    protected void getData() {
        BaseResponse response = fetchResponse();
        // A rejected code stops the post, so subscribers hear nothing in that case.
        if (intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
