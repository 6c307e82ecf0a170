/*
 * Fetches delivery descriptions with a synchronous POST, maps the JSON reply to a
 * ProductDeliveryDescribesResponse and posts it on the default EventBus. No identifier is
 * attached, so subscribers get only the payload.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.ProductDeliveryDescribesResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 配送信息
 */
public class ProductDeliveryDescribesTask extends RequestTask {

    public ProductDeliveryDescribesTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ProductDeliveryDescribesResponse fetchProductDeliveryDescribes() {
        String result = null;
        try {
            // A Throwable from the request is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ProductDeliveryDescribesResponse", "result="+result);
        ProductDeliveryDescribesResponse productDeliveryDescribesResponse = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Parsing errors are not caught, so a malformed reply escapes getData and no event is
            // posted.
            productDeliveryDescribesResponse = new Gson().fromJson(result, ProductDeliveryDescribesResponse.class);
        }
        // Both an earlier request failure and a null parse end here as an empty response object,
        // which is still posted.
        if (null == productDeliveryDescribesResponse) {
            productDeliveryDescribesResponse = new ProductDeliveryDescribesResponse();
        }

        return productDeliveryDescribesResponse;
    }

    @Override
    protected void getData() {
        ProductDeliveryDescribesResponse productDeliveryDescribesResponse = this.fetchProductDeliveryDescribes();
        // Subscribers receive either the parsed reply or the blank fallback, never null.
        EventBus.getDefault().post(productDeliveryDescribesResponse);
    }
}
