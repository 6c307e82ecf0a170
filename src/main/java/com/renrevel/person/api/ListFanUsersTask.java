/*
 * Fetches the fan user list with a synchronous POST, parses it into a ListFanUsersResponse and
 * publishes it as a sticky EventBus event. A failure yields an empty response that is still
 * published.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.ListFanUsersResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListFanUsersTask extends RequestTask {

    public ListFanUsersTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private ListFanUsersResponse fetchListFanUsers() {
        String result = null;
        try {
            // A Throwable is printed and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ListFanUsersResponse", "result="+result);
        ListFanUsersResponse listFanUsersResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // A JsonSyntaxException is not caught and ends getData without a post.
            listFanUsersResp = new Gson().fromJson(result, ListFanUsersResponse.class);
        }
        if (null == listFanUsersResp) {
            listFanUsersResp = new ListFanUsersResponse();
        }
        return listFanUsersResp;
    }

    @Override
    protected void getData() {
        ListFanUsersResponse listFanUsersResponse = this.fetchListFanUsers();
        // Sticky, so EventBus keeps the newest response for subscribers that register after it was
        // sent.
        EventBus.getDefault().postSticky(listFanUsersResponse);
    }
}
