/*
 * Requests the list of evaluation labels with a synchronous POST, maps the JSON reply to a
 * GoodsEvaluateLabelsResponse and posts it on the default EventBus. getData fetches and then
 * publishes in sequence on the thread that runs the task.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.GoodsEvaluateLabelsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 评论标签
 */
public class GoodsEvaluateLabelsTask extends RequestTask {

    public GoodsEvaluateLabelsTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private GoodsEvaluateLabelsResponse fetchGoodsEvaluateLabels() {
        String result = null;
        try {
            // Any Throwable from the request, network errors included, is printed and leaves
            // result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("GoodsEvaluateLabelsResponse", "result="+result);
        GoodsEvaluateLabelsResponse goodsEvaluateLabelsResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // No JsonSyntaxException is caught here, so a malformed body propagates out of getData
            // and no event is posted.
            goodsEvaluateLabelsResp = new Gson().fromJson(result, GoodsEvaluateLabelsResponse.class);
        }
        // Catches both a failed request and a body that Gson maps to null, so the posted event is
        // never null.
        if (null == goodsEvaluateLabelsResp) {
            goodsEvaluateLabelsResp = new GoodsEvaluateLabelsResponse();
        }

        return goodsEvaluateLabelsResp;
    }

    @Override
    protected void getData() {
        GoodsEvaluateLabelsResponse goodsEvaluateLabelsResponse = this.fetchGoodsEvaluateLabels();
        EventBus.getDefault().post(goodsEvaluateLabelsResponse);
    }
}
