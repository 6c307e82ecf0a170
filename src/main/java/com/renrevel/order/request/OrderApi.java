/*
 * Builds order, after-sales, coupon and payment requests for the shop API and starts them as
 * background tasks. Each method puts together a JSON body and wraps it with
 * RequestUtils.buildParams, along with the context and the endpoint URL. It then hands a matching
 * RequestTask to x.task().run. Nothing is returned; results come back through the tasks, and any
 * ids and state strings given here are passed to those tasks so subscribers can match a reply to
 * its call. The class holds no fields, so the methods can be called in any order.
 */
package com.renrevel.order.request;

import android.content.Context;

import com.renrevel.order.entities.CalculateReq;
import com.renrevel.order.entities.OrderCouponReq;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderApi {

    /**
     * 申请售后接口
     *
     * @param context
     * @param orderCode
     * @param counterSkuId
     * @param reason
     * @param content
     */
    public void applyAfterSales(Context context, String orderCode, long counterSkuId, String reason, String afterType, String content,
                                String reqId) {
        String url = "https://api.shop.example" + "/order/aftersalesservice";

        // JSONObject.put removes a key whose value is null, so a null reason, afterType or content
        // is left out of the body rather than sent as null. afterType goes in under the key type.
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            obj.put("counterSkuId", counterSkuId);
            obj.put("reason", reason);
            obj.put("type", afterType);
            obj.put("content", content);

        } catch (JSONException e) {
            // Any put failure is only printed, and the body built up to that point is still sent.
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new ApplyAfterSalesTask(params, reqId));
    }

    /**
     * 计算商品金额
     *
     * @param context
     * @param calculateReq
     * @param reqId
     */
    public void calculateAmount(Context context, CalculateReq calculateReq, int reqId) {
        String url = "https://api.shop.example" + "/order/calculateamountSecondVersion";
        Gson gson = new Gson();
        String jsonParam = gson.toJson(calculateReq);
        // 活动类型不是 6、7 时不提交 activityType，活动记录为 0 时不提交 activityRecordId
        JsonObject asJsonObject = new JsonParser().parse(jsonParam).getAsJsonObject();
        if (calculateReq.getActivityType() != 7 && calculateReq.getActivityType() != 6){
            asJsonObject.remove("activityType");
        }
        if (calculateReq.getActivityRecordId() == 0){
            asJsonObject.remove("activityRecordId");
        }
        RequestParams params = RequestUtils.buildParams(context, url, asJsonObject.toString());
        // Here reqId is an int, unlike the String ids that createOrder and the other methods pass
        // to their tasks.
        x.task().run(new CalculateAmountTask(params, reqId));
    }

    /**
     * 确认订单收货
     *
     * @param context
     * @param orderCode
     */
    public void confirmReceipt(Context context, String orderCode) {
        // As in most methods here, the URL is the fixed host joined to an endpoint path, and the
        // body holds only the order code.
        String url = "https://api.shop.example" + "/order/confirmreceipt";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new ConfirmReceiptTask(params));
    }

    /**
     * 自提站点信息
     *
     * @param context
     * @param counterId
     */
    public void loadSelfCounterSku(Context context, String counterId) {
        String url = "https://api.shop.example" + "/counterSku/getself";

        JSONObject obj = new JSONObject();
        try {
            // counterId is put as a String, so a null id removes the key from the body.
            obj.put("counterId", counterId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new SelfCounterSkuTask(params));
    }

    /**
     * 创建订单
     *
     * @param context
     * @param calculateReq
     * @param reqId
     */
    public void createOrder(Context context, CalculateReq calculateReq, String reqId) {
        String url = "https://api.shop.example" + "/order/createSecondVersion";
        Gson gson = new Gson();
        String jsonParam = gson.toJson(calculateReq);
        // The filtering is the same as in calculateAmount, so for the same CalculateReq both
        // endpoints receive identical bodies.
        JsonObject asJsonObject = new JsonParser().parse(jsonParam).getAsJsonObject();
        if (calculateReq.getActivityType() != 7 && calculateReq.getActivityType() != 6){
            asJsonObject.remove("activityType");
        }
        if (calculateReq.getActivityRecordId() == 0){
            asJsonObject.remove("activityRecordId");
        }
        RequestParams params = RequestUtils.buildParams(context, url, asJsonObject.toString());
        x.task().run(new CreateOrderTask(params, reqId));
    }

    /**
     * 更新地址
     *
     * @param context
     * @param orderCode
     * @param addressId
     * @param identificationId
     * @param kefuRemark
     */
    public void checkOrderAddress(Context context, String orderCode, long addressId, long identificationId, String kefuRemark) {
        String url = "https://api.shop.example" + "/order/checkorderaddress";

        // addressId and identificationId are longs, so 0 is sent as 0 rather than left out. A null
        // kefuRemark is removed by put.
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            obj.put("addressId", addressId);
            obj.put("identificationId", identificationId);
            obj.put("kefuRemark", kefuRemark);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new CheckOrderAddressTask(params));
    }

    /**
     * 订单列表
     *
     * @param context
     * @param pageNo
     * @param state
     */
    public void loadOrderList(Context context, int pageNo, String state) {
        String url = "https://api.shop.example" + "/order/list";

        JSONObject obj = new JSONObject();
        try {
            obj.put("pageNo", pageNo);
            // keyword is sent empty on every call; only pageNo and state change.
            obj.put("keyword", "");
            obj.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // state goes into the body and also to the task, which sets it on the response.
        x.task().run(new OrderListAllTask(params, state));
    }

    /**
     * 自提订单列表
     *
     * @param context
     * @param pageNo
     * @param state
     */
    public void loadOnlineOrderList(Context context, int pageNo, String state) {
        String url = "https://api.shop.example" + "/order/onlineOrderList";

        JSONObject obj = new JSONObject();
        try {
            obj.put("pageNo", pageNo);
            obj.put("keyword", "");
            obj.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // The body matches loadOrderList, but the endpoint and task differ, so the reply arrives
        // as an OrderSelfPickListAllResponse instead.
        x.task().run(new OrderSelfPickListAllTask(params, state));
    }

    /**
     * 售后列表
     *
     * @param context
     * @param pageNo
     * @param state
     */
    public void loadAfterSalesList(Context context, int pageNo, String state) {
        String url = "https://api.shop.example" + "/order/aftersalelist";

        JSONObject obj = new JSONObject();
        try {
            // Only pageNo is sent; the state argument never reaches the server.
            obj.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // This reuses OrderListAllTask, so the reply has the same type as a loadOrderList reply.
        // The state passed here is the only thing that tells the two apart for a subscriber.
        x.task().run(new OrderListAllTask(params, state));
    }

    /**
     * 待评价列表
     *
     * @param context
     * @param pageNo
     * @param state
     */
    public void loadAppraiseList(Context context, int pageNo, String state) {
        String url = "https://api.shop.example" + "/order/toappraiselist";

        JSONObject obj = new JSONObject();
        try {
            obj.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // As with the after-sales list, state only tags the reply and is not part of the body.
        x.task().run(new AppraiseListTask(params, state));
    }

    /**
     * 优惠券列表
     *
     * @param context
     * @param orderCouponReq
     */
    public void listUsableDiscounts(Context context, OrderCouponReq orderCouponReq) {
        String url = "https://api.shop.example" + "/discount/listcounterusediscount";

        // The request object is serialized with Gson as it is, without the field removal applied
        // to CalculateReq.
        String orderCouponJson = new Gson().toJson(orderCouponReq);

        RequestParams params = RequestUtils.buildParams(context, url, orderCouponJson);
        x.task().run(new ListUsableDiscountTask(params));
    }

    /**
     * 物流公司信息
     *
     * @param context
     * @param orderCode
     */
    public void queryExpress(Context context, String orderCode) {
        String url = "https://api.shop.example" + "/order/express";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // ExpressTask receives only params, so no id from this call travels with its reply.
        x.task().run(new ExpressTask(params));
    }

    /**
     * 订单详情
     *
     * @param context
     * @param orderCode
     * @param state
     */
    public void loadOrderDetail(Context context, String orderCode, String state) {
        String url = "https://api.shop.example" + "/order/detail";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // state is not sent to the server; it goes only to OrderGoodsDetailTask, which sets it on
        // the response.
        x.task().run(new OrderGoodsDetailTask(params, state));
    }

    /**
     * 自提订单详情
     *
     * @param context
     * @param orderCode
     */
    public void loadOnlineOrderDetail(Context context, String orderCode) {
        String url = "https://api.shop.example" + "/order/onlineOrderDetail";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // Unlike loadOrderDetail, no state is passed, and OrderOnlineDetailTask posts its reply
        // without an intentLoginPage check.
        x.task().run(new OrderOnlineDetailTask(params));
    }

    /**
     * app支付参数
     *
     * @param context
     */
    public void requestPayParams(Context context, String orderCode, int payType) {
        String url = "https://api.shop.example" + "/order/payreturnparam";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            // payType is sent as a string, so 2 becomes "2". The same string becomes the task's
            // reqId, so the posted response carries the payment type it answers.
            obj.put("payType", payType + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());

        x.task().run(new AppPayParamTask(params, payType + ""));

    }

    /**
     * 选择支付方式
     *
     * @param context
     */
    public void choosePayWay(Context context, String orderCode) {
        String url = "https://api.shop.example" + "/order/paychoose";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());

        // OrderPayWayTask posts the reply only when intentLoginPage returns true for the response
        // code.
        x.task().run(new OrderPayWayTask(params));

    }

    /**
     * 售后详情
     *
     * @param context
     * @param orderCode
     */
    public void loadAfterSalesDetail(Context context, String orderCode, long counterSkuId) {
        String url = "https://api.shop.example" + "/order/aftersalesservicedetail";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            // The body uses the same orderCode and counterSkuId keys as applyAfterSales.
            obj.put("counterSkuId", counterSkuId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // Only params go to the task, so no id from this call travels with the reply.
        x.task().run(new AfterSalesDetailTask(params));
    }

    /**
     * 创建订单获取尾款参数
     * method = POST
     *
     * @param context
     * @param orderCode    订单号
     * @param redPackage   使用现金券金额
     * @param redPackageId 以 type 字段提交
     * @param reqId        请求id
     */
    public void createPackagePreSaleOrder(Context context, String orderCode, BigDecimal redPackage, int redPackageId, String reqId) {
        String url = "https://api.shop.example" + "/order/packagePreSaleOrder";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            // A null amount is sent as 0 rather than removed, so the key is always present.
            // Example: a null redPackage with redPackageId 5 gives orderCode, redPackage 0 and
            // type 5.
            if (redPackage != null) {
                obj.put("redPackage", redPackage);
            } else {
                obj.put("redPackage", 0);
            }
            obj.put("type", redPackageId);
        } catch (Exception e) {
            // This catches Exception, not just JSONException, so any failure while building the
            // body is printed and the partial body is still sent.
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new PackagePreSaleOrderTask(params, reqId));
    }

    /**
     * 获取可用余额
     *
     * @param context
     */
    public void loadCanUseAmount(Context context) {
        String url = "https://api.shop.example" + "/discount/canuseamount";

        // No parameters are needed here, so an empty string is passed to buildParams as the body.
        RequestParams params = RequestUtils.buildParams(context, url, "");
        x.task().run(new CanUseAmountTask(params));
    }

    /**
     * 取消订单
     *
     * @param context
     * @param code
     * @param reqId
     */
    public void cancelOrder(Context context, String code, String reqId) {
        String url = "https://api.shop.example" + "/order/cancel";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        // reqId is passed through so the reply can be matched to this cancel call.
        x.task().run(new CancelOrderTask(params, reqId));
    }

    /**
     * 删除订单
     *
     * @param context
     * @param code
     * @param reqId
     */
    public void deleteOrder(Context context, String code, String reqId) {
        String url = "https://api.shop.example" + "/order/del";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new DeleteOrderTask(params,reqId));
    }

    /**
     * 催单
     * @param context
     * @param code
     * @param reqId
     */
    public void urgeOrder(Context context, String code, String reqId) {
        String url = "https://api.shop.example" + "/order/urge";

        // The body is the same orderCode-only body that cancelOrder and deleteOrder use; only the
        // endpoint and the task differ.
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new UrgeOrderTask(params,reqId));
    }

    /**
     * Reports a paid order to the server by its code. PayedAppNotifyTask posts the parsed reply on
     * EventBus with no id, so the reply cannot be tied to a particular call.
     */
    public void notifyPayedApp(Context context, String mOrderCode) {
        String url = "https://api.shop.example" + "/order/payedappnotify";

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", mOrderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, url, obj.toString());
        x.task().run(new PayedAppNotifyTask(params));
    }

}
