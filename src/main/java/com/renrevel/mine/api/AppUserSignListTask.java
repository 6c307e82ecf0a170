/*
 * Sends a prepared request with postSync, parses the answer into ListAppUserSignResponse and posts
 * the result directly on the default EventBus. Because fetchResponse never returns null, getData
 * can pass its result to post without a local variable or a check.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.ListAppUserSignResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUserSignListTask extends RequestTask {
    public AppUserSignListTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        EventBus.getDefault().post(fetchResponse());
    }

    private ListAppUserSignResponse fetchResponse() {
        ListAppUserSignResponse response = null;

        String result = null;
        try {
            result = x.http().postSync(params,String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("ListAppUserSignResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, ListAppUserSignResponse.class);
        }
        // Either path to null, a failed call or a null parse, ends here with an empty response.
        if (response == null) {
            response = new ListAppUserSignResponse();
        }
        return response;
    }
}
