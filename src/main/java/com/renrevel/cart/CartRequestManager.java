/*
 * Builds the cart requests. Most public methods put their arguments into a JSON body, pass it with
 * an endpoint URL to RequestUtils.buildParams and hand a matching task to x.task().run. The cart
 * tasks in this package report back by posting response objects on EventBus, so a caller
 * subscribes to the response type of the task it starts. Apart from the lazily created singleton,
 * the manager holds no state.
 */
package com.renrevel.cart;

import android.content.Context;
import android.text.TextUtils;

import com.renrevel.coupon.task.CouponManager;
import com.renrevel.fetch.SettlementTask;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartRequestManager {

    /**
     * volatile ensures that a thread seeing a non-null instance also sees it fully constructed
     * under double-checked locking.
     */
    private static volatile CartRequestManager instance;

    public static CartRequestManager getInstance() {

        // The first check skips locking once the instance exists.
        if (instance == null) {
            synchronized (CouponManager.class) {
                // Re-checked inside the lock, so two threads that both passed the first check
                // create only one instance.
                if (instance == null) {
                    instance = new CartRequestManager();
                }
            }
        }

        return instance;
    }

    /**
     * Adds goodsNumber units of one SKU from a counter; the reply arrives as a CartAddResponse
     * event.
     */
    public void addToCart(Context context, long counterId, long skuId, int goodsNumber) {

        JSONObject cartJSON = new JSONObject();
        try {
            cartJSON.put("counterId", counterId);
            cartJSON.put("skuId", skuId);
            cartJSON.put("goodsNumber", goodsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/add", cartJSON.toString());
        x.task().run(new CartAddTask(params));
    }

    /**
     * Uses the same endpoint as addToCart with goodsNumber fixed at 1, but runs
     * CartAddFromCounterProductListTask. The reply is therefore posted as a different event type
     * and reaches different subscribers than addToCart's.
     */
    public void addSingleToCart(Context context, long counterId, long skuId) {

        JSONObject cartJSON = new JSONObject();
        try {
            cartJSON.put("counterId", counterId);
            cartJSON.put("skuId", skuId);
            cartJSON.put("goodsNumber", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/add", cartJSON.toString());
        x.task().run(new CartAddFromCounterProductListTask(params));
    }

    /**
     * Sends the new count for one cart entry; the task gets isSelected -1 because the body carries
     * no selection.
     */
    public void updateGoodsNumber(Context context, long cartId, int goodsNumber) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("cartId", cartId);
            requestJSON.put("goodsNumber", goodsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/buycount", requestJSON.toString());
        x.task().run(new CartChangerGoodsNumberTask(params, cartId, goodsNumber, -1));
    }

    /**
     * Uses the same endpoint as updateGoodsNumber, but sends isSelected instead of goodsNumber;
     * the task gets goodsNumber -1.
     */
    public void setCartSelected(Context context, long cartId, int isSelected) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("cartId", cartId);
            requestJSON.put("isSelected", isSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/buycount", requestJSON.toString());
        x.task().run(new CartChangerGoodsNumberTask(params, cartId, -1, isSelected));
    }

    /**
     * The body names a counter rather than a cart entry; the posted event carries counterId in its
     * cartId field, with goodsNumber -1.
     */
    public void setCounterSelected(Context context, long counterId, int isSelected) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterId", counterId);
            requestJSON.put("isSelected", isSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/buycount", requestJSON.toString());
        x.task().run(new CartChangerGoodsNumberTask(params, counterId, -1, isSelected));
    }

    /**
     * Gson turns the map into a body such as {"counterSkuIds":[5,9]}; the reply arrives as a
     * CartBatchCollectionGoodsResponse.
     */
    public void batchCollectGoods(Context context, List<Long> counterSkuIds) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("counterSkuIds", counterSkuIds);
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/personal/batchCollectionGoods",
                (new Gson()).toJson(paramsMap));
        x.task().run(new CartBatchCollectionGoodsTask(params, counterSkuIds));
    }

    public void deleteCart(Context context, long cartId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("cartId", cartId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/del", requestJSON.toString());
        x.task().run(new CartDeleteTask(params));
    }

    /**
     * The body is built the same way, for example {"cartIds":[3,4]}; the reply arrives as a
     * CartBatchDeleteResponse.
     */
    public void batchDeleteCarts(Context context, List<Long> cartIds, int type) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("cartIds", cartIds);
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/batchdel",
                (new Gson()).toJson(paramsMap));
        x.task().run(new CartBatchDeleteTask(params, cartIds, type));
    }

    /**
     * Sends an empty body; the reply arrives as a CartAmountResponse.
     */
    public void loadCartAmount(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/ct", "");
        x.task().run(new CartAmountTask(params));
    }

    /**
     * Sends one counterId; the reply arrives as a CartCouponResponse.
     */
    public void loadCounterCoupons(Context context, long counterId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterId", counterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/listCartCounterDiscount",
                requestJSON.toString());
        x.task().run(new CartCouponTask(params));
    }

    /**
     * type is sent in the body and is also set as the task's reqId, which CartRecommendTask copies
     * onto its response.
     */
    public void loadRecommendSkus(Context context, String type, int pageNo) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("type", type);
            requestJSON.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/listRecommendSkuNew",
                requestJSON.toString());
        CartRecommendTask task = new CartRecommendTask(params);
        task.setReqId(type);
        x.task().run(task);
    }

    /**
     * Sends one counterSkuId; the reply arrives as a ChooseCartSkuAttributeResponse.
     */
    public void loadSkuAttributes(Context context, long counterSkuId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterSkuId", counterSkuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/chooseCartSkuAttributes",
                requestJSON.toString());
        x.task().run(new ChooseCartSkuAttributeTask(params));
    }

    /**
     * Requests a counter's inventory with reqId "" and needType left false; the
     * CartInventoryResponse event is stamped with type.
     */
    public void loadInventory(Context context, long counterId, int type) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterId", counterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/inventory", requestJSON.toString());
        x.task().run(new CartInventoryTask(params, type, ""));
    }

    /**
     * Uses the same endpoint as loadInventory, but keys the body by counterSkuId and goodsNumber.
     * setNeedType is called before run so that getData sees the value.
     */
    public void checkInventory(Context context, long counterSkuId, int goodsNumber, int type, String reqId, boolean needType) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterSkuId", counterSkuId);
            requestJSON.put("goodsNumber", goodsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/inventory", requestJSON.toString());
        CartInventoryTask task = new CartInventoryTask(params, type, reqId);
        task.setNeedType(needType);
        x.task().run(task);
    }

    /**
     * oldSkuId is not sent in the body; it goes only to ModifyCartSkuAttributeTask.
     */
    public void modifySkuAttribute(Context context, long cartId, long counterSkuId, long oldSkuId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("cartId", cartId);
            requestJSON.put("skuId", counterSkuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/modifyCartSkuAttribute",
                requestJSON.toString());
        x.task().run(new ModifyCartSkuAttributeTask(params, oldSkuId));
    }

    /**
     * Sends an empty body; the CartListResponse is posted only when intentLoginPage accepts its
     * code.
     */
    public void loadCarts(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/listCartsThirdVersion", "");
        x.task().run(new CartListTask(params));
    }

    /**
     * counterId goes into the body and also to SettlementTask, together with reqId.
     */
    public void settleCounter(Context context, long counterId, String reqId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterId", counterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/settlementSecondVersion",
                requestJSON.toString());
        x.task().run(new SettlementTask(params, counterId, reqId));
    }

    /**
     * Settles one SKU directly and passes 0 to SettlementTask where settleCounter passes a counter
     * id.
     */
    public void settleSku(Context context, long counterSkuId, int goodsNumber,
                          int activityType, long venueId, String reqId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("counterSkuId", counterSkuId);
            requestJSON.put("goodsNumber", goodsNumber);

            // activity fields are only sent for activity type 6
            if (activityType == 6) {
                requestJSON.put("activityType", activityType);
                // venueId is sent under the key activityId. For example, activityType 6 with
                // venueId 12 adds "activityType":6 and "activityId":12 alongside counterSkuId and
                // goodsNumber.
                requestJSON.put("activityId", venueId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/settlementSecondVersion",
                requestJSON.toString());
        x.task().run(new SettlementTask(params, 0, reqId));
    }

    /**
     * activityType 0 never matches 6, so only counterSkuId and goodsNumber are sent.
     */
    public void settleSkuSimple(Context context, long counterSkuId, int goodsNumber, String reqId) {
        settleSku(context, counterSkuId, goodsNumber, 0, 0, reqId);
    }

    /**
     * Sends one of two bodies to the same settlement URL. With a non-empty orderCode it sends
     * activityType, orderCode and redPackage, and ignores counterSkuId and goodsNumber; otherwise
     * it sends activityType, counterSkuId and goodsNumber.
     */
    public void settleOrder(Context context, long counterSkuId, int goodsNumber, int activityType, String orderCode, BigDecimal redPackage, String reqId) {

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("activityType", activityType);
            // TextUtils.isEmpty is true for both null and "", so either value falls through to the
            // SKU branch.
            if (!TextUtils.isEmpty(orderCode)) {
                requestJSON.put("orderCode", orderCode);
                if (redPackage != null) {
                    requestJSON.put("redPackage", redPackage);
                } else {
                    // A null redPackage is sent as 0, so the key is always present in the order
                    // branch.
                    requestJSON.put("redPackage", 0);
                }
            } else {
                requestJSON.put("counterSkuId", counterSkuId);
                requestJSON.put("goodsNumber", goodsNumber);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/settlementSecondVersion",
                requestJSON.toString());
        x.task().run(new SettlementTask(params, 0, reqId));
    }
}
