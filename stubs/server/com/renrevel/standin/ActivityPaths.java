/*
 * Part of the backend's stand-in (stubs/server): the activity paths — my bargains (砍价) and their
 * detail with the friends who helped, the other bargain goods, my group-buy (拼团) orders, one such
 * order with its group, one group, and buying a VIP membership (its order and the payment, which the
 * outside billing services answer unpaid).
 *
 * Kinds in the Store (standin-data.json):
 *   bargainActivities id (= activityId), counterSkuId, originalActivityPrice, bargainHours, surplusCount
 *   bargains          id (= originatorId), activityId, userId (who started it), status (0 running,
 *                     1 done, 2 failed: a running one whose time is up fails), bargainAmount (cut so far),
 *                     payment (1: take it for 1 yuan, -1: only invite, else the price to buy at now),
 *                     orderBatch, orderCode (its order once placed), createDate, surplusSeconds (seed: time
 *                     left at start-up; endTime (ms) is set from it on first read),
 *                     helpers [{userId, bargainAmount, bargainTime}]
 *   teamBuyings       (see ProductPaths) id (= buyRecordId), activityId, userId, memberIds, surplusSeconds /
 *                     endTime, buyTime
 *   orders            (see OrderPaths) a group-buy order has type 6 and, once paid, teamBuyingId (its group)
 *   vipGoods          goodsId, name, payment, wenAn (what the VIP centre sells)
 *   vipOrders         userId, hostOrderCode, goodsId, receiveSkuId, payment, status (10 to pay)
 *   payments          (see OrderPaths) userId, orderBatch, payType, tradeNo, amount, state "NOTPAY"
 * and it reads counterSkus, counters, teamBuyActivities (counterSkuId, teamBuyPrice, teamCount) and users.
 *
 * A group is open (activityStatus 0) while it misses members and has time left, succeeded (2) when full,
 * failed (3) when time ran out first; an unpaid group-buy order is "to pay" (1) for 30 minutes.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ActivityPaths {

    static final int PAGE_SIZE = 20;
    /** How long an unpaid order may be paid (ms). */
    static final long PAY_TIME = 30 * 60 * 1000L;

    private ActivityPaths() {
    }

    public static void register(StandInServer server) {
        server.userPath("activity/myBargainGoodsList", ActivityPaths::myBargains);
        server.userPath("activity/activityBargainGoodsDetail", ActivityPaths::bargainDetail);
        server.path("activity/moreBargain", ActivityPaths::moreBargains);
        server.userPath("activity/teambuyingorder", ActivityPaths::groupOrders);
        server.userPath("activity/detailteambuyingorder", ActivityPaths::groupOrder);
        server.path("activity/teamBuyingDetail", ActivityPaths::group);
        server.userPath("uservip/createorder", ActivityPaths::vipOrder);
        server.userPath("pay/payparam", ActivityPaths::vipPayParam);
    }

    // ---- bargains

    // activity/myBargainGoodsList {pageNo}: the bargains I started, latest first (CutPriceListBean)
    static void myBargains(Call call) {
        Store store = call.store();
        List<JsonObject> mine = new ArrayList<>(store.ofUser("bargains", call.userId()));
        Collections.reverse(mine);
        JsonArray page = new JsonArray();
        for (JsonObject bargain : page(mine, call.paramInt("pageNo", 1))) {
            long left = bargainLeft(bargain);
            JsonObject view = bargainView(store, bargain);
            JsonObject activity = store.byId("bargainActivities", Json.num(bargain, "activityId"));
            JsonObject sku = activity == null ? null : store.byId("counterSkus", Json.num(activity, "counterSkuId"));
            view.addProperty("attribute", Json.str(sku, "attributeValue"));
            view.addProperty("bargainHours", Json.num(activity, "bargainHours"));
            view.addProperty("endDateMillisecond", Json.num(bargain, "endTime"));
            view.addProperty("surplusTime", left * 1000);
            view.addProperty("orderSurplusTime", orderLeft(store, bargain) / 1000);
            page.add(view);
        }
        call.ok(page);
    }

    // activity/activityBargainGoodsDetail {originatorId}: one of my bargains with its helpers (CutPriceDetail)
    static void bargainDetail(Call call) {
        Store store = call.store();
        JsonObject bargain = store.byId("bargains", call.paramLong("originatorId", 0));
        if (bargain == null || Json.num(bargain, "userId") != call.userId()) {
            call.fail("砍价不存在");
            return;
        }
        long left = bargainLeft(bargain);
        JsonArray helpers = new JsonArray();
        if (bargain.has("helpers")) {
            for (JsonElement e : bargain.getAsJsonArray("helpers")) {
                JsonObject helper = e.getAsJsonObject();
                JsonObject user = store.user(Json.num(helper, "userId"));
                helpers.add(Json.obj("avatar", Json.str(user, "avatar"), "username", Json.str(user, "name"),
                        "bargainAmount", money(helper, "bargainAmount"), "bargainTime", Json.str(helper, "bargainTime")));
            }
        }
        JsonObject detail = bargainView(store, bargain);
        detail.addProperty("involvementCount", String.valueOf(helpers.size()));
        detail.addProperty("surplusTime", left);
        detail.addProperty("orderSurplusTime", orderLeft(store, bargain) / 1000);
        detail.add("list", helpers);
        call.ok(Json.obj("detail", detail));
    }

    // activity/moreBargain {pageNo}: the goods one may start a bargain on (CutPriceDetailGoods)
    static void moreBargains(Call call) {
        Store store = call.store();
        JsonArray page = new JsonArray();
        for (JsonObject activity : page(store.list("bargainActivities"), call.paramInt("pageNo", 1))) {
            JsonObject sku = store.byId("counterSkus", Json.num(activity, "counterSkuId"));
            page.add(Json.obj("activityId", Json.num(activity, "id"), "goodsName", Json.str(sku, "goodsName"),
                    "imageUrl", Json.str(sku, "imageUrl"), "originalActivityPrice", money(activity, "originalActivityPrice"),
                    "surplusCount", Json.num(activity, "surplusCount")));
        }
        call.ok(page);
    }

    // ---- group buys

    // activity/teambuyingorder {pageNo[, activityStatus]}: my group-buy orders, latest first (FightGroupData)
    static void groupOrders(Call call) {
        Store store = call.store();
        boolean all = !call.param().has("activityStatus");
        int wanted = call.paramInt("activityStatus", -1);
        List<JsonObject> orders = store.where("orders", o -> Json.num(o, "userId") == call.userId() && Json.num(o, "type") == 6
                && !Json.bool(o, "deleted"));
        Collections.reverse(orders);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject order : orders) {
            if (all || groupStatus(store, order) == wanted) {
                shown.add(order);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject order : page(shown, call.paramInt("pageNo", 1))) {
            JsonObject goods = firstGoods(order);
            JsonObject sku = store.byId("counterSkus", Json.num(goods, "counterSkuId"));
            JsonObject activity = store.by("teamBuyActivities", "counterSkuId", Json.num(goods, "counterSkuId"));
            JsonObject group = store.byId("teamBuyings", Json.num(order, "teamBuyingId"));
            JsonObject counter = store.byId("counters", Json.num(order, "counterId"));
            JsonObject view = Json.pick(order, "orderCode", "orderBatch", "counterName", "counterId");
            view.addProperty("activityId", Json.str(activity, "id"));
            view.add("activityPrice", Json.tree(money(activity, "teamBuyPrice")));
            view.add("originalActivityPrice", Json.tree(money(activity, "teamBuyPrice")));
            view.addProperty("activityStatus", groupStatus(store, order));
            view.addProperty("afterSaleStatus", Json.num(goods, "afterSaleStatus"));
            view.addProperty("attribute", Json.str(goods, "optionName"));
            view.addProperty("buyRecordId", group == null ? null : Json.str(group, "id"));
            view.addProperty("counterLogoUrl", Json.str(counter, "logoUrl"));
            view.addProperty("counterImageUrl", Json.str(counter, "logoUrl"));
            view.addProperty("goodsName", Json.str(goods, "goodsName"));
            view.addProperty("imageUrl", sku == null ? Json.str(goods, "skuMmageUrl") : Json.str(sku, "imageUrl"));
            view.addProperty("orderStatus", Json.num(order, "status"));
            view.add("payment", Json.tree(money(order, "payment")));
            view.addProperty("orderSurplusTime", payLeft(order) / 1000);
            view.addProperty("surplusTime", group == null ? 0 : groupLeft(group));
            view.addProperty("endDateMillisecond", group == null ? 0 : Json.num(group, "endTime"));
            page.add(view);
        }
        call.ok(page);
    }

    // activity/detailteambuyingorder {orderCode}: my group-buy order and its group (FightGroupDetail)
    static void groupOrder(Call call) {
        Store store = call.store();
        String code = String.valueOf(call.paramString("orderCode"));
        JsonObject order = store.first("orders", o -> code.equals(Json.str(o, "orderCode")) && Json.num(o, "userId") == call.userId());
        JsonObject group = order == null ? null : store.byId("teamBuyings", Json.num(order, "teamBuyingId"));
        if (group == null) {
            call.fail("拼团订单不存在");
            return;
        }
        JsonObject counter = store.byId("counters", Json.num(order, "counterId"));
        JsonObject detail = Json.pick(order, "orderCode", "orderBatch", "status", "customerName", "customerContact",
                "customerProvince", "customerCity", "customerCounty", "customerAddress", "payment", "totalCost", "transportFee",
                "payTypeName", "payTradeNo", "counterName", "counterId", "createDate", "orderGoods");
        detail.addProperty("counterLogoUrl", Json.str(counter, "logoUrl"));
        detail.addProperty("payStatus", Json.num(order, "status") == 10 || !Json.has(order, "payTradeNo") ? "N" : "Y");
        JsonObject express = order.has("express") && order.get("express").isJsonObject() ? order.getAsJsonObject("express") : null;
        detail.addProperty("expressState", express == null ? "" : Json.bool(express, "sign") ? "已签收" : "运输中");
        call.ok(Json.obj("orderDetail", detail, "teamBuyingDetail", groupView(store, group, order)));
    }

    // activity/teamBuyingDetail {buyRecordId}: one group with its members; join 1 when I am one of them
    static void group(Call call) {
        Store store = call.store();
        JsonObject group = store.byId("teamBuyings", call.paramLong("buyRecordId", 0));
        if (group == null) {
            call.fail("拼团不存在");
            return;
        }
        long me = call.userId();
        boolean joined = false;
        for (JsonElement id : members(group)) {
            joined |= id.getAsLong() == me && me != 0;
        }
        JsonObject order = me == 0 ? null : store.first("orders", o -> Json.num(o, "userId") == me
                && Json.num(o, "teamBuyingId") == Json.num(group, "id"));
        JsonObject view = groupView(store, group, order);
        call.ok(Json.obj("teamBuyingDetail", view, "list", view.get("list"), "join", joined ? 1 : 0));
    }

    // ---- VIP

    // uservip/createorder {goodsId, receiveSkuId?}: an order for a membership, to be paid (VipCreateOrder)
    static void vipOrder(Call call) {
        Store store = call.store();
        JsonObject goods = store.by("vipGoods", "goodsId", String.valueOf(call.paramString("goodsId")));
        if (goods == null) {
            call.fail("会员商品不存在");
            return;
        }
        String code = "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId("vipOrderCodes");
        store.add("vipOrders", Json.obj("userId", call.userId(), "hostOrderCode", code, "goodsId", Json.str(goods, "goodsId"),
                "receiveSkuId", call.paramString("receiveSkuId"), "payment", money(goods, "payment"), "status", 10));
        call.ok(Json.obj("hostOrderCode", code, "payType", Json.obj("alipay", OrderPaths.ALIPAY, "wxpay", OrderPaths.WXPAY),
                "payment", money(goods, "payment"), "wenAn", Json.str(goods, "wenAn")));
    }

    // pay/payparam {orderCode, payType, tradeType}: opens the payment of a VIP order with the outside billing
    // service; it answers unpaid here, so the payment stays NOTPAY and the user does not become a member
    static void vipPayParam(Call call) {
        Store store = call.store();
        String code = String.valueOf(call.paramString("orderCode"));
        JsonObject order = store.first("vipOrders", o -> code.equals(Json.str(o, "hostOrderCode")) && Json.num(o, "userId") == call.userId());
        if (order == null || Json.num(order, "status") != 10) {
            call.fail("订单不存在或已支付");
            return;
        }
        int payType = call.paramInt("payType", 0);
        if (payType != OrderPaths.ALIPAY && payType != OrderPaths.WXPAY) {
            call.fail("不支持的支付方式");
            return;
        }
        String tradeNo = "P" + System.currentTimeMillis() + store.nextId("payments");
        store.add("payments", Json.obj("userId", call.userId(), "orderBatch", code, "payType", payType,
                "tradeNo", tradeNo, "amount", Json.str(order, "payment"), "state", "NOTPAY"));
        if (payType == OrderPaths.ALIPAY) {
            call.ok(Json.obj("payParam", "alipays://platformapi/startapp?appId=20000067&out_trade_no=" + tradeNo
                    + "&total_amount=" + Json.str(order, "payment")));
        } else {
            call.ok(Json.obj("payParam", "", "appid", "wx0000standin0000", "partnerid", "1900000109",
                    "prepayid", "wx" + tradeNo, "packageValue", "Sign=WXPay", "noncestr", tradeNo,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Envelope.md5(tradeNo)));
        }
    }

    // ---- helpers

    /** What a bargain's row and its detail both show: ids, state, the goods, the amounts, its order. */
    private static JsonObject bargainView(Store store, JsonObject bargain) {
        JsonObject activity = store.byId("bargainActivities", Json.num(bargain, "activityId"));
        JsonObject sku = activity == null ? null : store.byId("counterSkus", Json.num(activity, "counterSkuId"));
        JsonObject view = Json.pick(bargain, "orderBatch", "orderCode");
        view.addProperty("originatorId", Json.num(bargain, "id"));
        view.addProperty("activityId", Json.num(bargain, "activityId"));
        view.addProperty("activityStatus", Json.num(bargain, "status"));
        view.addProperty("goodsName", Json.str(sku, "goodsName"));
        view.addProperty("imageUrl", Json.str(sku, "imageUrl"));
        view.add("bargainAmount", Json.tree(money(bargain, "bargainAmount")));
        view.add("originalActivityPrice", Json.tree(money(activity, "originalActivityPrice")));
        view.add("payment", Json.tree(money(bargain, "payment")));
        return view;
    }

    /** A group as TeamBuyingDetailBean: team size, places left, time left, status, members (GroupUserBean). */
    private static JsonObject groupView(Store store, JsonObject group, JsonObject order) {
        JsonObject activity = store.byId("teamBuyActivities", Json.num(group, "activityId"));
        JsonObject sku = activity == null ? null : store.byId("counterSkus", Json.num(activity, "counterSkuId"));
        long teamCount = Json.num(activity, "teamCount");
        List<JsonElement> members = members(group);
        JsonArray list = new JsonArray();
        for (JsonElement id : members) {
            JsonObject user = store.user(id.getAsLong());
            list.add(Json.obj("avatar", Json.str(user, "avatar"), "username", Json.str(user, "name"),
                    "teamType", id.getAsLong() == Json.num(group, "userId") ? 0 : 1));
        }
        JsonObject view = Json.obj("buyRecordId", Json.num(group, "id"), "goodsName", Json.str(sku, "goodsName"),
                "surplusTime", groupLeft(group), "buyTime", Json.str(group, "buyTime"), "teamCount", teamCount,
                "surplusCount", Math.max(0, teamCount - members.size()), "activityStatus", statusOf(store, group),
                "list", list);
        if (order != null) {
            view.addProperty("orderCode", Json.str(order, "orderCode"));
            view.addProperty("orderBatch", Json.str(order, "orderBatch"));
            view.addProperty("addressee", Json.str(order, "customerName"));
        }
        return view;
    }

    /** 1 to pay, else the group's state (0 open, 2 done, 3 failed). */
    private static int groupStatus(Store store, JsonObject order) {
        JsonObject group = store.byId("teamBuyings", Json.num(order, "teamBuyingId"));
        if (Json.num(order, "status") == 10 || group == null) {
            return 1;
        }
        return statusOf(store, group);
    }

    private static int statusOf(Store store, JsonObject group) {
        JsonObject activity = store.byId("teamBuyActivities", Json.num(group, "activityId"));
        if (members(group).size() >= Json.num(activity, "teamCount")) {
            return 2;
        }
        return groupLeft(group) > 0 ? 0 : 3;
    }

    private static List<JsonElement> members(JsonObject group) {
        List<JsonElement> members = new ArrayList<>();
        if (group.has("memberIds") && group.get("memberIds").isJsonArray()) {
            group.getAsJsonArray("memberIds").forEach(members::add);
        }
        return members;
    }

    /** Seconds a group has left (its endTime set from surplusSeconds on first read, as ProductPaths does). */
    private static long groupLeft(JsonObject group) {
        long now = System.currentTimeMillis();
        if (!Json.has(group, "endTime")) {
            group.addProperty("endTime", now + Json.num(group, "surplusSeconds") * 1000);
        }
        return Math.max(0, (Json.num(group, "endTime") - now) / 1000);
    }

    /** Seconds a bargain has left; a running one whose time is up fails. */
    private static long bargainLeft(JsonObject bargain) {
        long now = System.currentTimeMillis();
        if (!Json.has(bargain, "endTime")) {
            bargain.addProperty("endTime", now + Json.num(bargain, "surplusSeconds") * 1000);
        }
        long left = Math.max(0, (Json.num(bargain, "endTime") - now) / 1000);
        if (left == 0 && Json.num(bargain, "status") == 0) {
            bargain.addProperty("status", 2);
        }
        return left;
    }

    /** Milliseconds left to pay the bargain's order (0 without one or once paid). */
    private static long orderLeft(Store store, JsonObject bargain) {
        String code = Json.str(bargain, "orderCode");
        JsonObject order = code == null ? null : store.by("orders", "orderCode", code);
        return order == null ? 0 : payLeft(order);
    }

    /** Milliseconds left to pay an unpaid order. */
    private static long payLeft(JsonObject order) {
        if (Json.num(order, "status") != 10) {
            return 0;
        }
        return Math.max(0, Json.num(order, "createDate") + PAY_TIME - System.currentTimeMillis());
    }

    private static JsonObject firstGoods(JsonObject order) {
        if (order.has("orderGoods") && order.get("orderGoods").isJsonArray() && order.getAsJsonArray("orderGoods").size() > 0) {
            return order.getAsJsonArray("orderGoods").get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static BigDecimal money(JsonObject o, String key) {
        return BigDecimal.valueOf(Json.dec(o, key)).setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }
}
