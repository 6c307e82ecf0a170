package com.renrevel.team.request;

import android.app.Activity;

import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 拼团请求
 */
public class TeamBuyingApi {

    /**
     * 拼团商品列表: one page (20 goods) of the running team-buy activities; the reply is posted as
     * GroupGoodsListResponse.
     */
    public void getTeamBuyingList(Activity activity, int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(activity, "https://api.shop.example/activity/teamBuyingGoodsList", jsonObject.toString());
        x.task().run(new TeamBuyingListTask(params));
    }

    /**
     * 拼团详情: one group (its buyRecordId) with its members; the reply is posted as GroupDetailResponse.
     */
    public void getTeamBuyingDetail(Activity activity, int buyRecordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyRecordId", buyRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(activity, "https://api.shop.example/activity/teamBuyingDetail", jsonObject.toString());
        x.task().run(new TeamBuyingDetailTask(params));
    }
}
