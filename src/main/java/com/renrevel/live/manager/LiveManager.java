package com.renrevel.live.manager;

import android.app.Activity;

import com.renrevel.utils.RequestUtils;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The live requests: the live page's hot goods, rooms and labels, the replays and a replay's goods, and the live
 * room's own (join, audience count, likes, last chats, advert image, the viewer's order to pay, recommended goods,
 * co-host queue). Replies come on the EventBus.
 */
public class LiveManager {

    private static final String LIVE = "https://api.shop.example/live/";

    public void hotSale(RequestParams params) {
        x.task().run(new HotSaleRunnable(params));
    }

    public void counterLive(RequestParams params) {
        x.task().run(new CounterLiveRunnable(params));
    }

    public void liveGoods(RequestParams params) {
        x.task().run(new LiveGoodsRunnable(params));
    }

    public void findWaitCount(RequestParams params) {
        x.task().run(new FindWaitCountRunnable(params));
    }

    /** A replay and a page of its goods: live/listLivePlaybackVideoGoods {pageNo, livePlaybackVideoId}. */
    public void getLivePlaybackVideoGoods(Activity activity, int pageNo, long livePlaybackVideoId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("livePlaybackVideoId", livePlaybackVideoId);
        RequestParams params = RequestUtils.buildParams(activity, "https://api.shop.example/live/listLivePlaybackVideoGoods", param.toString());
        x.task().run(new LivePlaybackVideoGoodsRunnable(params));
    }

    /** Enters a room: live/joinlive {roomId}; srcFlag comes back on the reply. */
    public void joinLive(Activity activity, int roomId, String srcFlag) {
        x.task().run(new JoinLiveRunnable(roomParams(activity, "joinlive", roomId), srcFlag));
    }

    /** live/audiencecount {roomId} */
    public void liveAudienceCount(Activity activity, int roomId) {
        x.task().run(new LiveAudienceCountRunnable(roomParams(activity, "audiencecount", roomId)));
    }

    /** live/givethumbup {roomId} */
    public void liveGiveThumbUp(Activity activity, int roomId) {
        x.task().run(new LiveGiveThumbUpRunnable(roomParams(activity, "givethumbup", roomId)));
    }

    /** live/lastchats {roomId} */
    public void liveLastChats(Activity activity, int roomId) {
        x.task().run(new LiveLastChatsRunnable(roomParams(activity, "lastchats", roomId)));
    }

    /** live/advertimage {roomId} */
    public void liveAdvertImage(Activity activity, int roomId) {
        x.task().run(new LiveAdvertImageRunnable(roomParams(activity, "advertimage", roomId)));
    }

    /** live/findtopayorder {roomId} */
    public void findTopayOrder(Activity activity, int roomId) {
        x.task().run(new FindTopayOrderRunnable(roomParams(activity, "findtopayorder", roomId)));
    }

    private RequestParams roomParams(Activity activity, String path, int roomId) {
        JsonObject param = new JsonObject();
        param.addProperty("roomId", roomId);
        return RequestUtils.buildParams(activity, LIVE + path, param.toString());
    }
}
