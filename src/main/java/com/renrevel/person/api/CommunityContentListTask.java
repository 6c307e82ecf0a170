/*
 * Fetches a community content list with a synchronous POST, parses it into a
 * CommunityContentListResponse, copies the task's reqId onto it and posts it on the default
 * EventBus. Request errors and malformed JSON are both printed and replaced by an empty response,
 * so the event is posted even then. The reqId is filled in by PersonApi before the task runs.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.CommunityContentListResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommunityContentListTask extends RequestTask {

    public CommunityContentListTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private CommunityContentListResponse fetchCommunityContentList() {
        String result = null;
        try {
            // Any Throwable from the request is printed and result stays null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("CommunityContentListResponse1", "result="+result);
        CommunityContentListResponse communityContentListResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            try {
                // Unlike the sibling tasks that swallow this silently, a JsonSyntaxException is
                // printed, and the response then falls back to an empty object below.
                communityContentListResp = new Gson().fromJson(result, CommunityContentListResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (null == communityContentListResp) {
            // The fallback makes setReqId in getData run on a real object in every case.
            communityContentListResp = new CommunityContentListResponse();
        }
        return communityContentListResp;
    }

    @Override
    protected void getData() {
        CommunityContentListResponse communityContentListResponse = this.fetchCommunityContentList();
        // reqId is whatever setReqId stored before the run; the one-argument
        // requestCommunityContentList overload never calls it, so the response keeps the field's
        // default.
        communityContentListResponse.setReqId(reqId);
        EventBus.getDefault().post(communityContentListResponse);
    }
}
