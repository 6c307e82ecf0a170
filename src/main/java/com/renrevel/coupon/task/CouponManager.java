/*
 * Starts coupon requests as xUtils tasks and posts each parsed reply on the default EventBus. A
 * caller sets a context with withContext and then calls one request method; that method builds its
 * params with the context, and CouponTask does the blocking POST, the parsing, the tagging and the
 * posting. Only acquirePlatformDiscount passes a reqId and only findUserDiscounts passes a status;
 * the rest pass null and 0.
 */
package com.renrevel.coupon.task;

import android.content.Context;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.coupon.entities.CouponsCenterResp;
import com.renrevel.coupon.entities.CouponsExchangeResp;
import com.renrevel.coupon.entities.CouponsGoodsListResp;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 优惠券请求：领券中心、领取、兑换码、优惠券可用商品、我的优惠券
 */
public class CouponManager {

    /**
     * volatile lets the double-checked getInstance see a fully built instance from any thread.
     */
    private static volatile CouponManager instance;

    /**
     * Shared by every request method and replaced by each withContext call, so a request uses
     * whichever context was set last.
     */
    private Context context;

    public static CouponManager getInstance() {
        if (instance == null) {
            synchronized (CouponManager.class) {
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so calls chain, as in withContext(ctx).findUserDiscounts(1); it has to come
     * before the request methods, which read the field when they build params.
     */
    public CouponManager withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 领券中心列表
     */
    public void listPlatformDiscounts() {
        // The body is an empty string, so no parameters are sent.
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/listPlatformDiscounts", "");
        x.task().run(new CouponTask<>(params, CouponsCenterResp.class, null, 0));
    }

    /**
     * 领取优惠券 {batchCode}
     */
    public void acquirePlatformDiscount(String json, String reqId) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/acquirePlatformDiscount", json);
        x.task().run(new CouponTask<>(params, ReceiveCouponsResp.class, reqId, 0));
    }

    /**
     * 兑换码兑换 {couponCode}
     */
    public void exchangeCoupon(String json) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/exchangeCoupon", json);
        x.task().run(new CouponTask<>(params, CouponsExchangeResp.class, null, 0));
    }

    /**
     * 优惠券可用商品 {pageNo,batchCode,orderKey,sort,skuName}
     */
    public void listGoodsByDiscount(String json) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/listGoodsByDiscount", json);
        x.task().run(new CouponTask<>(params, CouponsGoodsListResp.class, null, 0));
    }

    /**
     * 我的优惠券：1 未使用, 2 已使用, 3 已过期
     */
    public void findUserDiscounts(int useStatus) {
        JSONObject requestJSON = new JSONObject();
        // On a JSONException the error is printed and the body goes out as the empty object {}.
        try {
            requestJSON.put("useStatus", useStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/findUserDiscounts", requestJSON.toString());
        // useStatus also goes in as requestStatus, so the CouponsUnusedResp reply records which of
        // the three lists it answers.
        x.task().run(new CouponTask<>(params, CouponsUnusedResp.class, null, useStatus));
    }

    /**
     * T is unbounded: a reply that is a BaseResponse gets the reqId and the intentLoginPage check,
     * and a CouponsUnusedResp also gets its status.
     */
    private static class CouponTask<T> extends RequestTask {

        private final Class<T> responseClass;
        private final int requestStatus;

        CouponTask(RequestParams params, Class<T> responseClass, String reqId, int requestStatus) {
            this.params = params;
            this.responseClass = responseClass;
            this.reqId = reqId;
            this.requestStatus = requestStatus;
        }

        @Override
        protected void getData() {
            String result = null;
            try {
                result = x.http().postSync(params, String.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            LogUtils.e("CouponManager", "result=" + result);
            T response = null;
            if (result != null) {
                try {
                    response = new Gson().fromJson(result, responseClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A missing or unparseable reply still posts a blank instance; only when that cannot
            // be built does the task return without posting.
            if (response == null) {
                try {
                    response = responseClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (response instanceof BaseResponse) {
                ((BaseResponse) response).setReqId(reqId);
                // When intentLoginPage returns false for the reply's code, the task stops here and
                // the reply is never posted.
                if (!intentLoginPage(((BaseResponse) response).getCode())) {
                    return;
                }
            }
            // Set after the login check, so a dropped reply never gets it.
            if (response instanceof CouponsUnusedResp) {
                ((CouponsUnusedResp) response).setRequestStatus(requestStatus);
            }
            EventBus.getDefault().post(response);
        }
    }
}
