/*
 * Sends a blocking POST with the given parameters, parses the JSON reply into a
 * FindSkuDetailRecommendResponse and posts it on the default EventBus, stamped with the SKU id
 * given to the constructor. fetchSkuDetailRecommend always returns a non-null object, so getData
 * can read its code without a null check.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.FindSkuDetailRecommendResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SkuDetailRecommendTask extends RequestTask {

    private long counterSkuId;

    public SkuDetailRecommendTask(RequestParams requestParams ,  long counterSkuId) {
        params= requestParams;
        this.counterSkuId = counterSkuId;
    }

    private FindSkuDetailRecommendResponse fetchSkuDetailRecommend(){
        String result = null;
        try {
            // postSync blocks the calling thread until the body arrives; any failure is caught and
            // leaves result null.
            result =   x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }

        LogUtils.e("FindSkuDetailRecommendResponse", "result="+result);

        FindSkuDetailRecommendResponse res = null;
        if(result != null){
            Gson gson = new Gson();
            res = gson.fromJson(result, FindSkuDetailRecommendResponse.class);
        }

        if(res == null){
            res = new FindSkuDetailRecommendResponse();
        }
        return res;
    }

    @Override
    protected void getData() {
        FindSkuDetailRecommendResponse res = fetchSkuDetailRecommend() ;
        // The response is stamped and posted only when intentLoginPage returns true for its code;
        // otherwise subscribers never receive it.
        if(intentLoginPage(res.getCode())) {
         res.setCounterSkuId(counterSkuId);

        EventBus.getDefault().post(res);
        }
    }
}
