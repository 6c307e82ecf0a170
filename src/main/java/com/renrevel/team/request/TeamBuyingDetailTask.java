/*
 * Does one team-buy detail fetch on the task thread. It posts the params synchronously, logs the
 * raw reply and parses it into a GroupDetailResponse. getData then puts that response on EventBus
 * only when intentLoginPage returns true for its code.
 */
package com.renrevel.team.request;

import com.renrevel.activities.entities.GroupDetailResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 拼团详情
 */
public class TeamBuyingDetailTask extends RequestTask {

    public TeamBuyingDetailTask(RequestParams params) {
        this.params = params;
    }

    /**
     * Never returns null: a network error, a null body, malformed JSON or JSON that parses to null
     * all yield an empty GroupDetailResponse, so getData can read its code without a check.
     */
    private GroupDetailResponse fetchDetail() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("GroupDetailResponse", "result=" + result);
        GroupDetailResponse response = null;
        if (result != null) {
            try {
                response = new Gson().fromJson(result, GroupDetailResponse.class);
            } catch (JsonSyntaxException e) {
            }
        }
        if (response == null) {
            response = new GroupDetailResponse();
        }
        return response;
    }

    @Override
    protected void getData() {
        GroupDetailResponse response = this.fetchDetail();
        if (this.intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
