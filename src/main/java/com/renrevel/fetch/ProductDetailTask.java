/*
 * Fetches a product's detail with a synchronous POST, parses it into a ProductDetailResponse and,
 * only when intentLoginPage accepts the reply's code, tags it with the sku id and posts it on the
 * default EventBus. When the check fails, no event is posted at all.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.ProductDetailResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 获取商品详情
 */
public class ProductDetailTask extends RequestTask {

    /**
     * Copied onto the response only on the path that posts it.
     */
    private long counterSkuId;

    public ProductDetailTask(RequestParams loginParams, long counterSkuId) {
        this.params = loginParams;
        this.counterSkuId = counterSkuId;
    }

    private ProductDetailResponse fetchProductDetail() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ProductDetailResponse", "result="+result);
        ProductDetailResponse productDetailResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A malformed body throws JsonSyntaxException out of getData, so the code check and
            // the post are skipped.
            productDetailResp = new Gson().fromJson(result, ProductDetailResponse.class);
        }
        if (null == productDetailResp) {
            productDetailResp = new ProductDetailResponse();
        }
        return productDetailResp;
    }

    @Override
    protected void getData() {
        ProductDetailResponse productDetailResponse = this.fetchProductDetail();
        // The fallback object from a failed request also goes through this check, using whatever
        // getCode returns for a blank response.
        if (this.intentLoginPage(productDetailResponse.getCode())) {
            productDetailResponse.setCounterSkuId(this.counterSkuId);
            EventBus.getDefault().post(productDetailResponse);
        }
    }
}
