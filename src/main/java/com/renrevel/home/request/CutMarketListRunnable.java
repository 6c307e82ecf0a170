/*
 * Fetches the branch list with a blocking POST, turns the JSON reply into a CutMarketListResponse
 * with Gson and posts it on the default EventBus, where subscribers for that type pick it up.
 * ClickTracker.requestBranchList builds the params.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.CutMarketListResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CutMarketListRunnable extends RequestTask {
    public CutMarketListRunnable(RequestParams params) {
        this.params = params;
    }

    private CutMarketListResponse requestCutMarketList() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            // Any failure of the post is swallowed here and leaves result null.
            throwable.printStackTrace();
        }

        LogUtils.e("CutMarketListResponse", "result=" + result);
        CutMarketListResponse cutMarketListResponse = null;
        if (result != null) {
            cutMarketListResponse = new Gson().fromJson(result, CutMarketListResponse.class);
        }
        // Never returns null: a missing body gives a fresh, empty CutMarketListResponse, so
        // getData always posts an object of this type.
        return null == cutMarketListResponse ? new CutMarketListResponse() : cutMarketListResponse;
    }

    @Override
    protected void getData() {
        CutMarketListResponse cutMarketListResponse = requestCutMarketList();
        EventBus.getDefault().post(cutMarketListResponse);
    }
}
