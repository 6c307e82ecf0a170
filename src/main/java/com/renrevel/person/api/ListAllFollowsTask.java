/*
 * Fetches the list of all follows with a synchronous POST, parses it into a ListAllFollowsResponse
 * and publishes it as a sticky EventBus event. Failures produce an empty response that is still
 * published.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.ListAllFollowsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListAllFollowsTask extends RequestTask {

    public ListAllFollowsTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ListAllFollowsResponse fetchListAllFollows() {
        String result = null;
        try {
            // A Throwable is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ListAllFollowsResponse", "result="+result);
        ListAllFollowsResponse listAllFollowsResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A JsonSyntaxException from here is not caught and stops getData before the post.
            listAllFollowsResp = new Gson().fromJson(result, ListAllFollowsResponse.class);
        }
        if (null == listAllFollowsResp) {
            listAllFollowsResp = new ListAllFollowsResponse();
        }
        return listAllFollowsResp;
    }

    @Override
    protected void getData() {
        ListAllFollowsResponse listAllFollowsResponse = this.fetchListAllFollows();
        // As a sticky event, the latest response stays held by EventBus and is delivered to
        // subscribers that register later, until it is replaced or removed.
        EventBus.getDefault().postSticky(listAllFollowsResponse);
    }
}
