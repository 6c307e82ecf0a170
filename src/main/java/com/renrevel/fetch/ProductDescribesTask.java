/*
 * Loads the product attribute descriptions with a synchronous POST and posts the parsed
 * ProductDescribesResponse on the default EventBus. Request failures become an empty response
 * object that is still posted.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.ProductDescribesResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 商品属性
 */
public class ProductDescribesTask extends RequestTask {

    public ProductDescribesTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ProductDescribesResponse fetchProductDescribes() {
        String result = null;
        try {
            // The error is printed and result stays null, which skips parsing.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ProductDescribesResponse", "result="+result);
        ProductDescribesResponse productDescribesResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A JsonSyntaxException from this call is not caught and leaves getData before the
            // post.
            productDescribesResp = new Gson().fromJson(result, ProductDescribesResponse.class);
        }
        if (null == productDescribesResp) {
            // The blank object stands in for a failed or empty reply, so the post below never
            // sends null.
            productDescribesResp = new ProductDescribesResponse();
        }

        return productDescribesResp;
    }

    @Override
    protected void getData() {
        ProductDescribesResponse productDescribesResponse = this.fetchProductDescribes();
        EventBus.getDefault().post(productDescribesResponse);
    }
}
