/*
 * Fetches comment-related community entries with a synchronous POST and posts the parsed
 * ListCommentCommunityResponse on the default EventBus. An empty response replaces a failed or
 * null result before posting.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.ListCommentCommunityResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListCommentCommunityTask extends RequestTask {

    public ListCommentCommunityTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ListCommentCommunityResponse fetchListCommentCommunity() {
        String result = null;
        try {
            // A request error is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ListCommentCommunityResponse", "result="+result);
        ListCommentCommunityResponse listCommentCommunityResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Malformed JSON throws out of getData here, so no event is posted for that call.
            listCommentCommunityResp = new Gson().fromJson(result, ListCommentCommunityResponse.class);
        }
        // Both a failed request and a body Gson maps to null end as a blank response.
        if (null == listCommentCommunityResp) {
            listCommentCommunityResp = new ListCommentCommunityResponse();
        }
        return listCommentCommunityResp;
    }

    @Override
    protected void getData() {
        ListCommentCommunityResponse listCommentCommunityResponse = this.fetchListCommentCommunity();
        // A plain post, unlike the follow and fan lists, so only subscribers already registered
        // receive it.
        EventBus.getDefault().post(listCommentCommunityResponse);
    }
}
