/*
 * Fetches the preference list requested by LoginService.requestInterestBranchList with a blocking
 * POST, parses it into a SelectLikeMarketListResponse and posts that on the default EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.SelectLikeMarketListResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectLikeMarketListRunnable extends RequestTask {
    public SelectLikeMarketListRunnable(RequestParams params) {
        this.params = params;
    }

    private SelectLikeMarketListResponse requestSelectLikeMarketList() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // A failed post is only printed and leaves result null.
            throwable.printStackTrace();
        }

        SelectLikeMarketListResponse selectLikeMarketListResponse = null;
        if (result != null) {
            selectLikeMarketListResponse = new Gson().fromJson(result, SelectLikeMarketListResponse.class);
        }
        LogUtils.e("SelectLikeMarketListResponse", "result=" + result);
        // Falls back to an empty SelectLikeMarketListResponse when there is no body.
        return null == selectLikeMarketListResponse ? new SelectLikeMarketListResponse() : selectLikeMarketListResponse;
    }

    @Override
    protected void getData() {
        SelectLikeMarketListResponse selectLikeMarketListResponse = requestSelectLikeMarketList();
        // The event's type is the only link back to this request, because nothing else is attached
        // to it.
        EventBus.getDefault().post(selectLikeMarketListResponse);
    }
}
