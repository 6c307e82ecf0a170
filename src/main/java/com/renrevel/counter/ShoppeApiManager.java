package com.renrevel.counter;

import android.content.Context;

import com.renrevel.shoppe.entities.GetCounterSvgResponse;
import com.renrevel.shoppe.entities.ShoppeExploreListResponse;
import com.renrevel.shoppe.entities.ShoppeIndexResponse;
import com.renrevel.shoppe.entities.ShoppeSkuListRequest;
import com.renrevel.shoppe.entities.ShoppeSkuListResponse;
import com.renrevel.shoppe.entities.ShoppeVideoDetailResponse;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The counter (专柜) requests: a storefront's header, its goods, its posts (店长说) and videos, a video
 * with its goods, and the mall's floor maps for the guide. Each reply is posted on the EventBus.
 */
public class ShoppeApiManager {

    private static final String HOST = "https://api.shop.example/";
    private static final int PAGE_SIZE = 20;

    private static ShoppeApiManager instance;

    public static synchronized ShoppeApiManager getInstance() {
        if (instance == null) {
            instance = new ShoppeApiManager();
        }
        return instance;
    }

    /** The storefront's header: counterSku/counterIndex {counterId} → ShoppeIndexResponse. */
    public void getIndex(Context context, final long counterId) {
        JsonObject param = new JsonObject();
        param.addProperty("counterId", counterId);
        RequestParams params = RequestUtils.buildParams(context, HOST + "counterSku/counterIndex", param.toString());
        x.task().run(new ShoppeTask<ShoppeIndexResponse>(params, ShoppeIndexResponse.class) {
            @Override
            protected void onResponse(ShoppeIndexResponse response) {
                response.setReqId(String.valueOf(counterId));
            }
        });
    }

    /** The floors of the counter's mall, the counter's floor checked: counterSku/counterSvg {counterId} → GetCounterSvgResponse. */
    public void getCounterSvg(Context context, long counterId) {
        JsonObject param = new JsonObject();
        param.addProperty("counterId", counterId);
        RequestParams params = RequestUtils.buildParams(context, HOST + "counterSku/counterSvg", param.toString());
        x.task().run(new ShoppeTask<>(params, GetCounterSvgResponse.class));
    }

    /** A page of the counter's goods: counterSku/counterSkuList (ShoppeSkuListRequest) → ShoppeSkuListResponse. */
    public void requestSkuList(Context context, ShoppeSkuListRequest request) {
        RequestParams params = RequestUtils.buildParams(context, HOST + "counterSku/counterSkuList", new Gson().toJson(request));
        final long counterId = request.getCounterId();
        x.task().run(new ShoppeTask<ShoppeSkuListResponse>(params, ShoppeSkuListResponse.class) {
            @Override
            protected void onResponse(ShoppeSkuListResponse response) {
                response.setReqId(String.valueOf(counterId));
            }
        });
    }

    /**
     * A page of posts, of a counter or under a live label (0: any):
     * communitycontent/counterContentList {pageNo, pageSize, counterId, liveLabelId} → ShoppeExploreListResponse.
     */
    public void requestExploreList(Context context, int pageNo, final long counterId, final long liveLabelId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("pageSize", PAGE_SIZE);
        param.addProperty("counterId", counterId);
        param.addProperty("liveLabelId", liveLabelId);
        RequestParams params = RequestUtils.buildParams(context, HOST + "communitycontent/counterContentList", param.toString());
        x.task().run(new ShoppeTask<ShoppeExploreListResponse>(params, ShoppeExploreListResponse.class) {
            @Override
            protected void onResponse(ShoppeExploreListResponse response) {
                response.setCounterId(counterId);
                response.setLiveLabelId(liveLabelId);
            }
        });
    }

    /**
     * A page of videos, of a counter or under a live label (0: any):
     * live/playbackList {pageNo, pageSize, counterId, liveLabelId} → ShoppeVideoListResponse.
     */
    public void getPlaybackIndex(Context context, int pageNo, final long counterId, final long liveLabelId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("pageSize", PAGE_SIZE);
        param.addProperty("counterId", counterId);
        param.addProperty("liveLabelId", liveLabelId);
        RequestParams params = RequestUtils.buildParams(context, HOST + "live/playbackList", param.toString());
        x.task().run(new ShoppeTask<ShoppeVideoListResponse>(params, ShoppeVideoListResponse.class) {
            @Override
            protected void onResponse(ShoppeVideoListResponse response) {
                response.setCounterId(counterId);
                response.setLiveLabelId(liveLabelId);
            }
        });
    }

    /** A video and a page of its goods: live/playbackDetail {pageNo, pageSize, videoId, counterId} → ShoppeVideoDetailResponse. */
    public void getPlayback(Context context, int pageNo, long videoId, long counterId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("pageSize", PAGE_SIZE);
        param.addProperty("videoId", videoId);
        param.addProperty("counterId", counterId);
        RequestParams params = RequestUtils.buildParams(context, HOST + "live/playbackDetail", param.toString());
        x.task().run(new ShoppeTask<>(params, ShoppeVideoDetailResponse.class));
    }
}
