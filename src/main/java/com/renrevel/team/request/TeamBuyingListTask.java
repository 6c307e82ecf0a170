/*
 * Fetches one page of team-buy goods on the task thread with a blocking post, logs the raw text
 * and parses it into a GroupGoodsListResponse. getData sends that object to EventBus subscribers
 * only if intentLoginPage returns true for its code.
 */
package com.renrevel.team.request;

import com.renrevel.activities.entities.GroupGoodsListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 拼团商品列表
 */
public class TeamBuyingListTask extends RequestTask {

    public TeamBuyingListTask(RequestParams params) {
        this.params = params;
    }

    /**
     * On any failure, whether the request throws, nothing comes back or the JSON is bad, the
     * result is an empty GroupGoodsListResponse, not null.
     */
    private GroupGoodsListResponse fetchGoodsList() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("GroupGoodsListResponse", "result=" + result);
        GroupGoodsListResponse response = null;
        if (result != null) {
            try {
                response = new Gson().fromJson(result, GroupGoodsListResponse.class);
            } catch (JsonSyntaxException e) {
            }
        }
        if (response == null) {
            response = new GroupGoodsListResponse();
        }
        return response;
    }

    @Override
    protected void getData() {
        // Subscribers learn of nothing when intentLoginPage returns false, so a screen waiting on
        // this must not rely on a reply always arriving.
        GroupGoodsListResponse response = this.fetchGoodsList();
        if (this.intentLoginPage(response.getCode())) {
            EventBus.getDefault().post(response);
        }
    }
}
