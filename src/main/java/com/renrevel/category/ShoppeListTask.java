/*
 * Loads the counter list for the category page with a blocking POST, parses it into
 * ShoppeListResponse and posts it to EventBus with no response-code check.
 */
package com.renrevel.category;

import com.renrevel.category.entities.ShoppeListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShoppeListTask extends RequestTask {

    public ShoppeListTask(RequestParams params) {
        this.params = params;
    }

    private ShoppeListResponse fetchResponse() {
        String result = null;
        try {
            // postSync blocks the calling thread, so this must run off the main thread; any
            // failure is only printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        LogUtils.e("ShoppeListResponse", "result=" + result);
        ShoppeListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, ShoppeListResponse.class);
        }
        // The default instance keeps the event flowing after a failure.
        return response == null ? new ShoppeListResponse() : response;
    }

    @Override
    protected void getData() {
        EventBus.getDefault().post(fetchResponse());
    }
}
