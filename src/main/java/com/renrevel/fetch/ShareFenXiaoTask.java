/*
 * Fetches a goods distribution share link with a synchronous GET, parses the JSON into a
 * ShareFenXiaoResponse and posts it on the default EventBus. Both a failed request and malformed
 * JSON end in an empty response, so an event is posted in every case.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.ShareFenXiaoResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 商品分销分享链接
 */
public class ShareFenXiaoTask extends RequestTask {

    public ShareFenXiaoTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ShareFenXiaoResponse fetchShareFenXiao() {
        String result = null;
        try {
            // This is a GET, so the parameters travel in the URL's query string that ProductApi
            // built, not in a body.
            result = x.http().getSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ShareFenXiaoResponse", "result="+result);
        ShareFenXiaoResponse shareFenXiaoResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            try {
                // A JsonSyntaxException is swallowed silently and leaves shareFenXiaoResp null for
                // the fallback.
                shareFenXiaoResp = new Gson().fromJson(result, ShareFenXiaoResponse.class);
            } catch (JsonSyntaxException e) {
            }
        }
        // Turns a null result from either failure into an empty response before it is posted.
        if (null == shareFenXiaoResp) {
            shareFenXiaoResp = new ShareFenXiaoResponse();
        }

        return shareFenXiaoResp;
    }

    @Override
    protected void getData() {
        ShareFenXiaoResponse shareFenXiaoResponse = this.fetchShareFenXiao();
        EventBus.getDefault().post(shareFenXiaoResponse);
    }
}
