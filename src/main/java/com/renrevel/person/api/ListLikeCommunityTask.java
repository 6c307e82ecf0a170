/*
 * Fetches liked community entries with a synchronous POST and posts the parsed
 * ListLikeCommunityResponse on the default EventBus. A failed or null result is replaced by an
 * empty response before posting.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.ListLikeCommunityResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListLikeCommunityTask extends RequestTask {

    public ListLikeCommunityTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ListLikeCommunityResponse fetchListLikeCommunity() {
        String result = null;
        try {
            // The error is printed, result stays null, and parsing is skipped.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ListLikeCommunityResponse", "result="+result);
        ListLikeCommunityResponse listLikeCommunityResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A malformed body throws out of getData here, so no event is posted.
            listLikeCommunityResp = new Gson().fromJson(result, ListLikeCommunityResponse.class);
        }
        if (null == listLikeCommunityResp) {
            // Ensures subscribers receive an object rather than null after a failure.
            listLikeCommunityResp = new ListLikeCommunityResponse();
        }
        return listLikeCommunityResp;
    }

    @Override
    protected void getData() {
        ListLikeCommunityResponse listLikeCommunityResponse = this.fetchListLikeCommunity();
        EventBus.getDefault().post(listLikeCommunityResponse);
    }
}
