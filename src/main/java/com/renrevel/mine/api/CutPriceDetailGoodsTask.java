/*
 * Executes a prepared request with a blocking POST, has Gson build a CutPriceDetailGoodsResponse
 * from the returned JSON and posts that object on the default EventBus. When no body arrives or
 * parsing yields null, a default-constructed response is posted instead, so a subscriber hears
 * back once per run.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.CutPriceDetailGoodsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CutPriceDetailGoodsTask extends RequestTask{

    public CutPriceDetailGoodsTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        CutPriceDetailGoodsResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private CutPriceDetailGoodsResponse fetchResponse() {
        CutPriceDetailGoodsResponse response = null;
        String result = null;
        try {
            // Blocks the thread that runs getData until the server answers or the call throws.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("CutPriceDetailGoodsResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, CutPriceDetailGoodsResponse.class);
        }
        if (response == null) {
            response = new CutPriceDetailGoodsResponse();
        }
        return response;
    }
}
