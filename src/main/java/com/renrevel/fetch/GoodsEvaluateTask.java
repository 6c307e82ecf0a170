/*
 * Submits a goods evaluation with a synchronous POST and posts the parsed GoodsEvaluate reply on
 * the default EventBus. The request body is prepared by the caller in the params.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.GoodsEvaluate;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 提交评论
 */
public class GoodsEvaluateTask extends RequestTask {

    public GoodsEvaluateTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private GoodsEvaluate fetchGoodsEvaluate() {
        String result = null;
        try {
            // A thrown error is printed and leaves result null, which leads to the blank fallback
            // object.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("GoodsEvaluate", "result="+result);
        GoodsEvaluate goodsEvaluate = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Malformed JSON is not caught here and escapes getData, so no event is posted in that
            // case.
            goodsEvaluate = new Gson().fromJson(result, GoodsEvaluate.class);
        }
        // Turns a failed request into an empty GoodsEvaluate, so subscribers can still react to
        // the attempt.
        if (null == goodsEvaluate) {
            goodsEvaluate = new GoodsEvaluate();
        }

        return goodsEvaluate;
    }

    @Override
    protected void getData() {
        GoodsEvaluate goodsEvaluate = this.fetchGoodsEvaluate();
        EventBus.getDefault().post(goodsEvaluate);
    }
}
