/*
 * Builds the home-screen requests. Each method packs its arguments into a JSON body, turns that
 * into RequestParams through RequestUtils.buildParams for a fixed endpoint, and hands a matching
 * RequestTask subclass to x.task().run. No method returns a result. Every call except
 * reportBuryPoint gets its answer back as a response object that the task posts on EventBus, so
 * callers must subscribe to that response type to see it.
 */
package com.renrevel.home.request;

import android.content.Context;
import android.text.TextUtils;

import com.renrevel.request2.SkuListBaseRequest;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClickTracker {
    /**
     * Never changed inside this class, so requestMarketPage always sends isTest as 0.
     */
    private int isTest = 0;

    /**
     * Android's JSONObject removes a key when put is given a null value, so a null argument leaves
     * that field out of the report instead of sending null.
     */
    public void reportBuryPoint(Context context, String viewId, String viewModelId, String dataIndex, String counterSkuId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewId", viewId);
            jsonObject.put("viewModelId", viewModelId);
            jsonObject.put("dataIndex", dataIndex);
            jsonObject.put("counterSkuId", counterSkuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/system/buryPoint", jsonObject.toString());
        x.task().run(new BuryPointRunnable(params));
    }

    /**
     * The reply arrives as a CutMarketListResponse event.
     */
    public void requestBranchList(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/selectBranch", "");
        x.task().run(new CutMarketListRunnable(params));
    }

    /**
     * maxId goes out under newsId and pageSize under pageNo. For example, maxId 120 and pageSize 2
     * give {"newsId":120,"pageNo":2}. The reply is posted as a ListNewResponse.
     */
    public void requestNewsList(Context context, long maxId, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId", maxId);
            jsonObject.put("pageNo", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/newsListNew", jsonObject.toString());
        x.task().run(new ListNewRunnable(params));
    }

    public void requestLiveStatus(Context context, long roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/live/livestatus", jsonObject.toString());
        // roomId is also passed to the task, which copies it as text onto the response so a
        // subscriber can tell which room a status belongs to.
        x.task().run(new LiveStatusRunnable(params, roomId));
    }


    /**
     * marketViewId and className also go to HomePageRunnable, which stamps them on the response so
     * subscribers can tell which page and screen asked.
     */
    public void requestMarketPage(Context context, String marketViewId, String className) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marketViewId", marketViewId);
            jsonObject.put("isTest", isTest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("getMarketPage", "getMarketPage=" + jsonObject.toString());
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/marketpagenew", jsonObject.toString());
        x.task().run(new HomePageRunnable(params, marketViewId, className));
    }

    /**
     * Sorting is fixed to orderKey together and sort desc. For example, currentPage 1 and maxCount
     * 20 send pageNo 1 and pageSize 20. paramId is both written into the body and passed to
     * SkuListBaseRequest.
     */
    public void requestSkuList(Context context, int currentPage, int maxCount, String paramId, int resultType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", maxCount);
            jsonObject.put("pageNo", currentPage);
            jsonObject.put("paramId", paramId);
            jsonObject.put("orderKey", "together");
            jsonObject.put("sort", "desc");
            jsonObject.put("resultType", resultType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/skulist", jsonObject.toString());
        x.task().run(new SkuListBaseRequest(params, paramId));


    }

    public void createOrder(Context context, String skuId, String sellerSkuId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", skuId);
            // receiveSkuId is only sent when one is given
            if (!TextUtils.isEmpty(
                    sellerSkuId)) {
                jsonObject.put("receiveSkuId", sellerSkuId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/uservip/createorder", jsonObject.toString());
        x.task().run(new VipCreateOrderRunnable(params));
    }

    public void requestPayParam(Context context, String orderCode, int payWay) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            // payWay is sent as a string, so 2 becomes "2".
            jsonObject.put("payType", payWay + "");
            jsonObject.put("tradeType", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/pay/payparam", jsonObject.toString());
        x.task().run(new VipPayParamRunnable(params));
    }
}
