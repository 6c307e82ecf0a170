/*
 * Loads a list of community content, parses it and posts it to EventBus with the search keyword
 * attached. fetchResponse fetches with an empty-object fallback, and getData gates on
 * intentLoginPage before stamping the keyword.
 */
package com.renrevel.community;

import com.renrevel.community.entities.CommunityContentListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommunityContentListTask extends RequestTask {

    /**
     * Search term echoed onto the posted response; a null keyword leaves the response carrying
     * null.
     */
    private String keyword;

    public CommunityContentListTask(RequestParams params, String keyword) {
        this.params = params;
        this.keyword = keyword;
    }

    private CommunityContentListResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A failed request logs "result=null" and falls through to the default instance.
        LogUtils.e(this, "result=" + result);
        CommunityContentListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CommunityContentListResponse.class);
        }
        return response == null ? new CommunityContentListResponse() : response;
    }

    @Override
    protected void getData() {
        CommunityContentListResponse response = fetchResponse();
        if (intentLoginPage(response.getCode())) {
            // Set only inside the gate, so a response that is not posted never gets the keyword.
            response.setKeyword(keyword);
            EventBus.getDefault().post(response);
        }
    }
}
