/*
 * Fetches a page of product comments with a synchronous POST, parses the reply into a
 * ProductCommentResponse, tags it with the sku id given by the caller and posts it on the default
 * EventBus. A failed request yields an empty tagged response instead of no event.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.ProductCommentResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 商品评价
 */
public class ProductCommentTask extends RequestTask {

    /**
     * Set by the constructor and copied to the response, which lets subscribers match a reply to
     * its sku.
     */
    private long counterSkuId;

    public ProductCommentTask(RequestParams loginParams, long counterSkuId) {
        this.params = loginParams;
        this.counterSkuId = counterSkuId;
    }

    private ProductCommentResponse fetchProductComment() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ProductCommentResponse", "result="+result);
        ProductCommentResponse productCommentDetailResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Malformed JSON throws JsonSyntaxException out of getData here, so nothing is posted
            // for that sku.
            productCommentDetailResp = new Gson().fromJson(result, ProductCommentResponse.class);
        }
        // A null parse result is replaced so that setCounterSkuId in getData never runs on null.
        if (null == productCommentDetailResp) {
            productCommentDetailResp = new ProductCommentResponse();
        }
        return productCommentDetailResp;
    }

    @Override
    protected void getData() {
        ProductCommentResponse productCommentResponse = this.fetchProductComment();
        // The id is set after parsing, so it overrides any counterSkuId value that came in the
        // JSON.
        productCommentResponse.setCounterSkuId(this.counterSkuId);
        EventBus.getDefault().post(productCommentResponse);
    }
}
