/*
 * Wraps one prepared request: it is sent as a blocking POST, the JSON answer is deserialized with
 * Gson into AppUserRelateRes, and the object is posted on the default EventBus for whichever
 * subscriber handles that type.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.AppUserRelateRes;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUserRelateTask extends RequestTask {

    public AppUserRelateTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        AppUserRelateRes response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private AppUserRelateRes fetchResponse() {
        AppUserRelateRes response = null;
        String result = null;
        try {
            // Blocks until the server answers or the call throws.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("AppUserRelateRes","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, AppUserRelateRes.class);
        }
        // Guarantees a non-null event so getData can post without a check.
        if (response == null) {
            response = new AppUserRelateRes();
        }
        return response;
    }
}
