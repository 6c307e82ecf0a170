/*
 * Loads a page of community content for a sku with a synchronous POST, maps it to a
 * SkuCommunityContentResponse and posts it on the default EventBus. No sku id is attached, so
 * concurrent requests for different skus yield responses that are not marked by sku.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.SkuCommunityContentResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 社区信息列表
 */
public class SkuCommunityContentTask extends RequestTask {

    public SkuCommunityContentTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private SkuCommunityContentResponse fetchSkuCommunityContent() {
        String result = null;
        try {
            // A Throwable here is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("SkuCommunityContentResponse", "result="+result);
        SkuCommunityContentResponse skuCommunityContentResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A parse failure here is not caught, so a malformed body stops getData before the
            // post.
            skuCommunityContentResp = new Gson().fromJson(result, SkuCommunityContentResponse.class);
        }
        if (null == skuCommunityContentResp) {
            // Covers a failed request and a null parse alike, so subscribers never receive null.
            skuCommunityContentResp = new SkuCommunityContentResponse();
        }

        return skuCommunityContentResp;
    }

    @Override
    protected void getData() {
        SkuCommunityContentResponse skuCommunityContentResponse = this.fetchSkuCommunityContent();
        EventBus.getDefault().post(skuCommunityContentResponse);
    }
}
