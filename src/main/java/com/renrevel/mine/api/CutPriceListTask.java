/*
 * Turns a prepared paged request into an EventBus event. postSync sends it and waits, Gson maps
 * the body onto CutPriceListBeanResponse, and the object is posted whether the call succeeded or
 * not. Both arrive as the same type, so subscribers must tell a real reply from the fallback by
 * its contents.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.CutPriceListBeanResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CutPriceListTask extends RequestTask {
    public CutPriceListTask(RequestParams params) {
        this.params = params;
    }

    @Override
    protected void getData() {
        CutPriceListBeanResponse response = fetchResponse();
        EventBus.getDefault().post(response);
    }

    private CutPriceListBeanResponse fetchResponse() {
        CutPriceListBeanResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("CutPriceListBeanResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, CutPriceListBeanResponse.class);
        }
        if (response == null) {
            response = new CutPriceListBeanResponse();
        }
        return response;
    }
}
