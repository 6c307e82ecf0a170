/*
 * Sends the follow request that LoginService.followUsers built from a list of user ids as a
 * blocking POST. It parses the reply into a SelectLikeMarketResponse and posts it on the default
 * EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.SelectLikeMarketResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectLikeMarketRunnable extends RequestTask {
    public SelectLikeMarketRunnable(RequestParams params) {
        this.params = params;
    }

    private SelectLikeMarketResponse requestSelectLikeMarket() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // The error is printed and the task goes on with a null result.
            throwable.printStackTrace();
        }

        SelectLikeMarketResponse selectLikeMarketResponse = null;
        if (result != null) {
            selectLikeMarketResponse = new Gson().fromJson(result, SelectLikeMarketResponse.class);
        }
        LogUtils.e("SelectLikeMarketResponse", "result=" + result);
        // No body means an empty SelectLikeMarketResponse is posted instead of null.
        return null == selectLikeMarketResponse ? new SelectLikeMarketResponse() : selectLikeMarketResponse;
    }

    @Override
    protected void getData() {
        SelectLikeMarketResponse selectLikeMarketResponse = requestSelectLikeMarket();
        // Subscribers recognise this reply by the SelectLikeMarketResponse type alone.
        EventBus.getDefault().post(selectLikeMarketResponse);
    }
}
