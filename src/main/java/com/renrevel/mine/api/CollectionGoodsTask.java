/*
 * Sends a prepared request synchronously, maps the reply to CollectionGoodsResponse and posts it
 * on the default EventBus after stamping it with the checked flag given at construction. This
 * class never sends the flag to the server. It only travels with the response, so subscribers know
 * which state the call was made for.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.CollectionGoodsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CollectionGoodsTask extends RequestTask {

    /**
     * Fixed for the task's lifetime and copied onto every posted response.
     */
    private boolean checked;

    public CollectionGoodsTask(RequestParams params, boolean checked){
        this.params = params;
        this.checked = checked;
    }

    @Override
    protected void getData() {
        CollectionGoodsResponse response = fetchResponse();
        // Works on the fallback object too, because fetchResponse never returns null.
        response.setChecked(checked);
        EventBus.getDefault().post(response);
    }

    private CollectionGoodsResponse fetchResponse() {
        CollectionGoodsResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("CollectionGoodsResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, CollectionGoodsResponse.class);
        }
        if (response == null) {
            response = new CollectionGoodsResponse();
        }
        return response;
    }
}
