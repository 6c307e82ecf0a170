/*
 * Posts a request built elsewhere, reads the reply as an EditAppUserResponse and hands it to
 * EventBus subscribers. The log tag here is the string FindEditAppUserRunnable rather than the
 * response class name, so log searches for this call need that tag.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.EditAppUserResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditAppUserTask extends RequestTask {

    public EditAppUserTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        EditAppUserResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private EditAppUserResponse fetchResponse() {
        EditAppUserResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("FindEditAppUserRunnable","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, EditAppUserResponse.class);
        }
        // A new EditAppUserResponse is used when there was no reply or it parsed to null.
        if (response == null) {
            response = new EditAppUserResponse();
        }
        return response;
    }
}
