/*
 * Part of the backend's stand-in (stubs/server): the order paths — settle an order draft, price it
 * (calculate), create it (delivery or store pickup), pay it (pay choice and pay parameters of the
 * outside billing services, which answer unpaid here), the order lists (all / by state, to appraise,
 * after-sales, self-pickup), detail, cancel, delete, confirm receipt, urge, tracking, after-sales,
 * the presale balance order, the pickup site, the coupons usable on a counter and reviews.
 *
 * Kinds in the Store (standin-data.json):
 *   orders        id, orderCode, orderBatch (the host order code paid for), userId, counterId, counterName,
 *                 counterImageUrl, status (10 to pay, 20 to send, 30 to take, 40 done, 50 closed,
 *                 60 refunded), statusName, createDate (ms), totalCost, transportFee, taxation, discount,
 *                 discountCode, redPackage (money of the seeds used), redPackageAmount (seeds used),
 *                 payment, payTypeName, payTradeNo, customerName/Contact/Province/City/County/Address,
 *                 acquireType ("1" store pickup), takeDeliveryTime, takeDeliveryCode, takeDeliveryData (QR),
 *                 takeDeliveryStatus ("1" to pick up, "2" not picked up, "3" picked up),
 *                 takeDeliveryLocation, takeDeliveryLocaltion2, latitude, longitude,
 *                 activityInfo (presale: activityType 7, securityDeposit, balancePayment, ... PayStatus "Y"/"N"),
 *                 express {expressName, expressNo, serviceTel, goodsImg, sign, list [{context, cTime}]},
 *                 appraised, deleted, urged, identificationId (the buyer's identity of an order of bonded goods),
 *                 orderGoods [{goodsId, goodsName, goodsNumber, goodsPrice, optionName, skuId, skuMmageUrl,
 *                              counterSkuId, afterSaleStatus (0 none, 1 applied, 2 goods received, 3 done),
 *                              isAppraise (1 = may be reviewed), isGift}]
 *   afterSales    userId, orderCode, counterSkuId, reason, type (1 return, 2 exchange), content,
 *                 handleType (0 pending, 1 return, 2 exchange, 3 refused), handleResult
 *   payments      userId, orderBatch, payType, tradeNo, amount, state ("NOTPAY": the outside service never
 *                 reports paid here)
 *   pickupSites   counterId, branchLocation, takeDeliveryLocaltion2, latitude, longitude
 *   evaluateLabels id, labelName;   goodsEvaluations userId, orderCode, counterSkuId, score, content, ...
 * and it reads counterSkus (id = counterSkuId, skuId, counterId, goodsName, imageUrl, salePrice,
 * attributeValue, freight, preSalePrice / depositPrice and the presale times), counters (id, name,
 * logoUrl, bondedFlag: not 0 asks for the buyer's identity), addresses (id, userId, customer*),
 * identities (id, userId, userName, frontImage, backImage: an order of bonded goods needs the chosen identity
 * named as the consignee, else code 602, and with both ID photos, else code 601),
 * teamBuyActivities (counterSkuId, teamBuyPrice), carts (userId, counterId, counterSkuId, goodsNumber,
 * isSelected 1: the lines a counter's settlement takes and an order removes),
 * userCoupons (userId, discountCode, counterId, title, typeName, discountType, discountAmount,
 * fullAmount, useStatus 1 unused / 2 used, beginTime, endTime), users.redPackageAmount (seeds).
 *
 * Money: 100 seeds (番瓜子) make 1 yuan; an order may use at most 10000 seeds and half of its payment.
 * Freight: a counter's goods under 99 yuan pay the highest freight of their SKUs; none from 99 or for
 * store pickup.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public final class OrderPaths {

    /** Page size of the order lists (the screens stop loading below 20). */
    static final int PAGE_SIZE = 20;
    static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("99");
    static final long MAX_SEEDS = 10000;
    /** The pay types paychoose offers (0 would mean not offered). */
    static final int ALIPAY = 1;
    static final int WXPAY = 2;

    private OrderPaths() {
    }

    public static void register(StandInServer server) {
        server.userPath("cart/settlementSecondVersion", OrderPaths::settlement);
        server.userPath("order/calculateamountSecondVersion", OrderPaths::calculate);
        server.userPath("order/createSecondVersion", OrderPaths::create);
        server.userPath("counterSku/getself", OrderPaths::pickupSite);
        server.userPath("discount/listcounterusediscount", OrderPaths::usableCoupons);
        server.userPath("order/paychoose", OrderPaths::payChoose);
        server.userPath("order/payreturnparam", OrderPaths::payParam);
        server.userPath("order/packagePreSaleOrder", OrderPaths::balanceOrder);
        server.userPath("order/list", call -> list(call, o -> !isPickup(o) && (call.paramString("state") == null
                || call.paramString("state").isEmpty() || call.paramString("state").equals(Json.str(o, "status")))));
        server.userPath("order/toappraiselist", call -> list(call, o -> Json.num(o, "status") == 40 && anyGoods(o, "isAppraise", 1)));
        server.userPath("order/aftersalelist", call -> list(call, o -> Json.num(o, "status") == 60 || anyGoodsAfterSale(o)));
        server.userPath("order/onlineOrderList", call -> list(call, o -> isPickup(o) && (call.paramString("state") == null
                || call.paramString("state").isEmpty() || call.paramString("state").equals(Json.str(o, "takeDeliveryStatus")))));
        server.userPath("order/detail", OrderPaths::detail);
        server.userPath("order/onlineOrderDetail", OrderPaths::detail);
        server.userPath("order/express", OrderPaths::express);
        server.userPath("order/cancel", OrderPaths::cancel);
        server.userPath("order/del", OrderPaths::delete);
        server.userPath("order/confirmreceipt", OrderPaths::confirmReceipt);
        server.userPath("order/urge", OrderPaths::urge);
        server.userPath("order/aftersalesservice", OrderPaths::applyAfterSales);
        server.userPath("order/aftersalesservicedetail", OrderPaths::afterSalesDetail);
        server.userPath("order/findGoodsEvaluateLabels", call -> call.ok(call.store().list("evaluateLabels")));
        server.userPath("order/goodsEvaluate", OrderPaths::evaluate);
    }

    // ---- order draft: settlement, calculate, create ----

    // cart/settlementSecondVersion {counterId} (the cart's selected lines of a counter)
    //   | {counterSkuId, goodsNumber[, activityType 6, activityId]} (buy now)
    //   | {activityType 7, orderCode, redPackage} (a presale order's balance) | {activityType 7, counterSkuId, goodsNumber}
    static void settlement(Call call) {
        Store store = call.store();
        int activityType = call.paramInt("activityType", 0);
        String orderCode = call.paramString("orderCode");
        if (activityType == 7 && orderCode != null && !orderCode.isEmpty()) {
            balanceSettlement(call, orderCode);
            return;
        }
        List<JsonObject> lines = new ArrayList<>();
        long counterSkuId = call.paramLong("counterSkuId", 0);
        if (counterSkuId != 0) {
            JsonObject sku = store.byId("counterSkus", counterSkuId);
            long number = call.paramLong("goodsNumber", 0);
            if (sku == null) {
                call.fail("商品不存在");
                return;
            }
            if (number <= 0) {
                call.fail("请选择购买数量");
                return;
            }
            lines.add(Json.obj("sku", sku, "number", number));
        } else {
            long counterId = call.paramLong("counterId", 0);
            for (JsonObject cart : store.where("carts", o -> Json.num(o, "userId") == call.userId()
                    && Json.num(o, "counterId") == counterId && Json.num(o, "isSelected") == 1)) {
                JsonObject sku = store.byId("counterSkus", Json.num(cart, "counterSkuId"));
                if (sku != null) {
                    lines.add(Json.obj("sku", sku, "number", Json.num(cart, "goodsNumber")));
                }
            }
            if (lines.isEmpty()) {
                call.fail("请选择商品");
                return;
            }
        }
        long counterId = Json.num(lines.get(0).getAsJsonObject("sku"), "counterId");
        JsonArray skus = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        long number = 0;
        for (JsonObject line : lines) {
            JsonObject sku = line.getAsJsonObject("sku");
            long n = Json.num(line, "number");
            BigDecimal price = price(sku, activityType);
            total = total.add(price.multiply(BigDecimal.valueOf(n)));
            number += n;
            skus.add(Json.obj("counterSkuId", Json.num(sku, "id"), "skuId", Json.num(sku, "skuId"),
                    "counterId", counterId, "goodsNumber", n, "goodsName", Json.str(sku, "goodsName"),
                    "imageUrl", Json.str(sku, "imageUrl"), "attributeName", Json.str(sku, "attributeValue"),
                    "salePrice", price, "rmbPrice", price, "activityType", activityType, "isSelected", 1));
        }
        JsonObject counter = counterView(store, counterId);
        counter.add("skus", skus);
        counter.add("totalPrice", Json.tree(total));
        // the screen asks for the buyer's identity when this is 0 (bonded goods)
        JsonObject counterItem = store.byId("counters", counterId);
        counter.addProperty("counterIsIdentification", counterItem != null && Json.num(counterItem, "bondedFlag") != 0 ? 0 : 1);
        JsonArray counters = new JsonArray();
        counters.add(counter);

        BigDecimal freight = freight(total, lines, false);
        BigDecimal payment = total.add(freight);
        long seeds = usableSeeds(call.user(), payment);
        int coupons = usableCouponList(store, call.userId(), counterId, total).size();
        JsonObject data = Json.obj("counters", counters, "totalPrice", total, "payment", payment,
                "transportFee", freight, "totalGoodsNumber", number,
                "discountCount", String.valueOf(coupons), "discountUsable", coupons > 0,
                "redPackageAmount", seeds, "redPackageMoney", seedsMoney(seeds), "redPackageUsable", seeds > 0,
                "vipOrderSlogan", "开通番瓜会员，享会员价", "vipCartsSloganAmount", new BigDecimal("199"), "repeatPay", 0);
        if (activityType == 7) {
            JsonObject sku = lines.get(0).getAsJsonObject("sku");
            data.add("activityInfo", presaleInfo(sku, Json.num(lines.get(0), "number")));
        }
        call.ok(data);
    }

    // the balance of a presale order whose deposit is paid: what is left to pay, with or without seeds
    private static void balanceSettlement(Call call, String orderCode) {
        JsonObject order = presaleToFinish(call, orderCode);
        if (order == null) {
            return;
        }
        JsonObject info = order.getAsJsonObject("activityInfo");
        BigDecimal balance = new BigDecimal(Json.str(info, "balancePayment"));
        JsonObject balanceOrder = call.store().first("balanceOrders", o -> orderCode.equals(Json.str(o, "orderBatch")));
        long seeds = usableSeeds(call.user(), balance);
        long wanted = call.paramLong("redPackage", 0);
        long use = Math.min(seeds, wanted);
        JsonObject data = Json.obj("activityInfo", info, "counters", new JsonArray(), "totalPrice", balance,
                "redPackageAmount", seeds, "redPackageMoney", seedsMoney(seeds), "redPackageUsable", seeds > 0,
                "useRedPackage", use, "useRedPackageMoney", seedsMoney(use),
                "payment", balance.subtract(seedsMoney(use)), "repeatPay", 0);
        if (balanceOrder != null) {
            // the balance order exists already: it is paid as it was made, seeds can no longer change
            data.addProperty("repeatPay", 1);
            data.add("payment", balanceOrder.get("payment"));
            data.add("useRedPackage", balanceOrder.get("useRedPackage"));
            data.add("useRedPackageMoney", balanceOrder.get("useRedPackageMoney"));
        }
        call.ok(data);
    }

    // order/calculateamountSecondVersion CalculateReq: the prices of the draft; type = the screen's reqId
    static void calculate(Call call) {
        Priced priced = price(call);
        if (priced == null) {
            return;
        }
        call.ok(priced.data());
    }

    // order/createSecondVersion CalculateReq: makes one order per counter under one host order code
    static void create(Call call) {
        Priced priced = price(call);
        if (priced == null) {
            return;
        }
        Store store = call.store();
        JsonObject req = call.param();
        boolean pickup = "1".equals(Json.str(req, "acquireType"));
        JsonObject address = store.first("addresses", o -> Json.num(o, "id") == Json.num(req, "addressId")
                && Json.num(o, "userId") == call.userId());
        if (!pickup && address == null) {
            call.fail("请填写收货地址");
            return;
        }
        String time = Json.str(req, "takeDeliveryTime");
        if (pickup && (time == null || time.isEmpty())) {
            call.fail("请设置取货时间");
            return;
        }
        if (!Json.has(req, "payment") || new BigDecimal(Json.str(req, "payment")).compareTo(priced.total) != 0) {
            call.fail("订单金额有变动，请重新确认");
            return;
        }
        boolean bonded = false;
        for (JsonObject o : priced.orders) {
            bonded |= Json.num(store.byId("counters", Json.num(o, "counterId")), "bondedFlag") != 0;
        }
        JsonObject identity = store.first("identities", o -> Json.num(o, "id") == Json.num(req, "identificationId")
                && Json.num(o, "userId") == call.userId());
        if (bonded && (identity == null || !Json.str(identity, "userName").equals(Json.str(address, "customerName")))) {
            call.fail(602, "收货人认证姓名与认证姓名不一致");
            return;
        }
        if (bonded && (Json.str(identity, "frontImage") == null || Json.str(identity, "frontImage").isEmpty()
                || Json.str(identity, "backImage") == null || Json.str(identity, "backImage").isEmpty())) {
            call.fail(601, "请上传收货人身份证照片");
            return;
        }
        long now = System.currentTimeMillis();
        String batch = "H" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + store.nextId("orderBatches");
        for (JsonObject o : priced.orders) {
            long counterId = Json.num(o, "counterId");
            JsonObject counter = counterView(store, counterId);
            JsonObject order = Json.obj("orderCode", "O" + batch.substring(1) + counterId, "orderBatch", batch,
                    "userId", call.userId(), "counterId", counterId, "counterName", Json.str(counter, "counterName"),
                    "counterImageUrl", Json.str(counter, "counterImageUrl"), "status", 10, "statusName", statusName(10),
                    "createDate", now, "totalCost", o.get("goodsTotal"), "transportFee", o.get("transportFee"),
                    "taxation", o.get("taxation"), "discount", o.get("discount"), "discountCode", o.get("discountCode"),
                    "redPackage", o.get("seedsMoney"), "redPackageAmount", o.get("seeds"), "payment", o.get("payment"),
                    "acquireType", pickup ? "1" : "0", "orderGoods", o.get("goods"), "type", call.paramInt("activityType", 0));
            if (bonded) {
                order.addProperty("identificationId", Json.num(identity, "id"));
            }
            if (address != null) {
                for (String k : new String[]{"customerName", "customerContact", "customerProvince", "customerCity",
                        "customerCounty", "customerAddress"}) {
                    order.add(k, address.has(k) ? address.get(k) : null);
                }
            }
            if (pickup) {
                JsonObject site = store.by("pickupSites", "counterId", counterId);
                order.addProperty("takeDeliveryTime", time);
                order.addProperty("takeDeliveryLocation", Json.str(site, "branchLocation"));
                order.addProperty("takeDeliveryLocaltion2", Json.str(site, "takeDeliveryLocaltion2"));
                order.addProperty("latitude", Json.str(site, "latitude"));
                order.addProperty("longitude", Json.str(site, "longitude"));
            }
            if (call.paramInt("activityType", 0) == 7) {
                JsonObject sku = store.byId("counterSkus", Json.num(o.getAsJsonArray("goods").get(0).getAsJsonObject(), "counterSkuId"));
                order.add("activityInfo", presaleInfo(sku, Json.num(o.getAsJsonArray("goods").get(0).getAsJsonObject(), "goodsNumber")));
            }
            store.add("orders", order);
            // the coupon is used up, the cart lines ordered leave the cart
            String code = Json.str(o, "discountCode");
            if (code != null && !code.isEmpty()) {
                JsonObject coupon = store.first("userCoupons", c -> Json.num(c, "userId") == call.userId() && code.equals(Json.str(c, "discountCode")));
                coupon.addProperty("useStatus", 2);
            }
            for (JsonElement g : o.getAsJsonArray("goods")) {
                long counterSkuId = Json.num(g.getAsJsonObject(), "counterSkuId");
                store.remove("carts", c -> Json.num(c, "userId") == call.userId() && Json.num(c, "counterSkuId") == counterSkuId
                        && Json.num(c, "isSelected") == 1);
            }
        }
        JsonObject user = call.user();
        user.addProperty("redPackageAmount", Json.num(user, "redPackageAmount") - priced.seeds);
        call.ok(Json.obj("hostOrderCode", batch));
    }

    /** A draft priced from its CalculateReq; null after a fail() answer. */
    private static final class Priced {
        final List<JsonObject> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        long seeds;
        BigDecimal seedsMoney = BigDecimal.ZERO;

        JsonObject data() {
            JsonArray views = new JsonArray();
            for (JsonObject o : orders) {
                views.add(Json.pick(o, "counterId", "payment", "transportFee", "taxation", "activityCutDown", "viewName"));
            }
            JsonObject data = Json.obj("orders", views, "totalPayment", total);
            if (seeds > 0) {
                data.addProperty("actualUseAmount", seeds);
                data.add("actualUseMoney", Json.tree(seedsMoney));
            }
            return data;
        }
    }

    private static Priced price(Call call) {
        Store store = call.store();
        JsonObject req = call.param();
        boolean pickup = "1".equals(Json.str(req, "acquireType"));
        int activityType = call.paramInt("activityType", 0);
        if (!req.has("orders") || !req.get("orders").isJsonArray() || req.getAsJsonArray("orders").size() == 0) {
            call.fail("请选择商品");
            return null;
        }
        Priced priced = new Priced();
        for (JsonElement e : req.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            long counterId = Json.num(o, "counterId");
            JsonArray goods = new JsonArray();
            BigDecimal goodsTotal = BigDecimal.ZERO;
            BigDecimal maxFreight = BigDecimal.ZERO.setScale(2);
            for (JsonElement ge : o.getAsJsonArray("goods")) {
                long skuId = Json.num(ge.getAsJsonObject(), "skuId");
                long count = Json.num(ge.getAsJsonObject(), "count");
                JsonObject sku = store.first("counterSkus", s -> Json.num(s, "skuId") == skuId && Json.num(s, "counterId") == counterId);
                if (sku == null || count <= 0) {
                    call.fail("商品不存在");
                    return null;
                }
                BigDecimal price = price(sku, activityType);
                goodsTotal = goodsTotal.add(price.multiply(BigDecimal.valueOf(count)));
                maxFreight = maxFreight.max(BigDecimal.valueOf(Json.dec(sku, "freight")).setScale(2, RoundingMode.HALF_UP));
                goods.add(Json.obj("goodsId", String.valueOf(Json.num(sku, "id")), "goodsName", Json.str(sku, "goodsName"),
                        "goodsNumber", count, "goodsPrice", price, "optionName", Json.str(sku, "attributeValue"),
                        "skuId", String.valueOf(skuId), "skuMmageUrl", Json.str(sku, "imageUrl"), "counterSkuId", Json.num(sku, "id"),
                        "afterSaleStatus", 0, "isAppraise", 0, "isGift", 0));
            }
            BigDecimal discount = BigDecimal.ZERO;
            String code = Json.str(o, "discountCode");
            if (code != null && !code.isEmpty()) {
                JsonObject coupon = null;
                for (JsonObject c : usableCouponList(store, call.userId(), counterId, goodsTotal)) {
                    if (code.equals(Json.str(c, "discountCode"))) {
                        coupon = c;
                    }
                }
                if (coupon == null || activityType == 6 || activityType == 7) {
                    call.fail("该优惠券不可用");
                    return null;
                }
                discount = new BigDecimal(Json.str(coupon, "discountAmount")).min(goodsTotal);
            }
            BigDecimal freight = pickup || goodsTotal.compareTo(FREE_FREIGHT_FROM) >= 0 ? BigDecimal.ZERO.setScale(2) : maxFreight;
            BigDecimal payment = goodsTotal.subtract(discount).add(freight);
            if (activityType == 7) {
                JsonObject sku = store.byId("counterSkus", Json.num(goods.get(0).getAsJsonObject(), "counterSkuId"));
                // a presale order pays its deposit first
                payment = new BigDecimal(Json.str(presaleInfo(sku, Json.num(goods.get(0).getAsJsonObject(), "goodsNumber")), "securityDeposit"));
            }
            priced.orders.add(Json.obj("counterId", counterId, "goodsTotal", goodsTotal, "discount", discount,
                    "discountCode", code, "transportFee", freight, "taxation", BigDecimal.ZERO, "payment", payment,
                    "viewName", Json.str(counterView(store, counterId), "counterName"), "goods", goods));
            priced.total = priced.total.add(payment);
        }
        if (Json.has(req, "redPackageAmount") && activityType != 7) {
            long wanted = Json.num(req, "redPackageAmount");
            priced.seeds = Math.min(wanted, usableSeeds(call.user(), priced.total));
            priced.seedsMoney = seedsMoney(priced.seeds);
            priced.total = priced.total.subtract(priced.seedsMoney);
            // the seeds are shared out over the counters' orders in turn
            BigDecimal left = priced.seedsMoney;
            long seedsLeft = priced.seeds;
            for (JsonObject o : priced.orders) {
                BigDecimal p = new BigDecimal(Json.str(o, "payment"));
                BigDecimal take = left.min(p);
                long takeSeeds = take.multiply(BigDecimal.valueOf(100)).longValue();
                o.add("payment", Json.tree(p.subtract(take)));
                o.add("seedsMoney", Json.tree(take));
                o.addProperty("seeds", Math.min(takeSeeds, seedsLeft));
                left = left.subtract(take);
                seedsLeft -= Math.min(takeSeeds, seedsLeft);
            }
        }
        return priced;
    }

    // counterSku/getself {counterId}: where the counter's store pickup is
    static void pickupSite(Call call) {
        JsonObject site = call.store().by("pickupSites", "counterId", call.paramLong("counterId", 0));
        if (site == null) {
            call.fail("该专柜暂不支持到店自取");
            return;
        }
        call.ok(Json.obj("getSelfInfo", Json.pick(site, "branchLocation", "latitude", "longitude")));
    }

    // discount/listcounterusediscount OrderCouponReq {counterId, goods [{skuId, count}]}: the user's unused coupons
    // of the counter, each with canUse 1 when the goods reach its threshold
    static void usableCoupons(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        BigDecimal goodsTotal = BigDecimal.ZERO;
        JsonElement goods = call.param().get("goods");
        if (goods != null && goods.isJsonArray()) {
            for (JsonElement g : goods.getAsJsonArray()) {
                long skuId = Json.num(g.getAsJsonObject(), "skuId");
                JsonObject sku = store.first("counterSkus", s -> Json.num(s, "skuId") == skuId && Json.num(s, "counterId") == counterId);
                if (sku != null) {
                    goodsTotal = goodsTotal.add(price(sku, 0).multiply(BigDecimal.valueOf(Json.num(g.getAsJsonObject(), "count"))));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : store.where("userCoupons", o -> Json.num(o, "userId") == call.userId() && CouponPaths.state(store, o) == 1
                && Json.has(o, "discountCode") && (Json.num(o, "counterId") == 0 || Json.num(o, "counterId") == counterId))) {
            JsonObject view = Json.pick(c, "discountCode", "title", "subTitle", "discountAmount", "discountType", "typeName",
                    "beginTime", "endTime", "description");
            view.addProperty("timeRange", Json.str(c, "beginTime") + " - " + Json.str(c, "endTime"));
            boolean reached = goodsTotal.compareTo(new BigDecimal(Json.has(c, "fullAmount") ? Json.str(c, "fullAmount") : "0")) >= 0;
            view.addProperty("canUse", reached ? 1 : 0);
            view.addProperty("unusableReason", reached ? "" : "未达到使用门槛");
            list.add(view);
        }
        call.ok(list);
    }

    // ---- pay ----

    // order/paychoose {orderCode (host order code or order code)}: the pay types offered for an unpaid order
    static void payChoose(Call call) {
        List<JsonObject> orders = toPay(call, call.paramString("orderCode"));
        if (orders == null) {
            return;
        }
        call.ok(Json.obj("alipay", ALIPAY, "wxpay", WXPAY));
    }

    // order/payreturnparam {orderCode, payType}: opens a payment with the outside billing service and hands
    // the app what that service needs: the Alipay order as a URI, or WeChat's pay request fields.
    // The services answer unpaid here, so the payment stays NOTPAY and the order stays at status 10.
    static void payParam(Call call) {
        String code = call.paramString("orderCode");
        List<JsonObject> orders = toPay(call, code);
        if (orders == null) {
            return;
        }
        int payType = call.paramInt("payType", 0);
        if (payType != ALIPAY && payType != WXPAY) {
            call.fail("不支持的支付方式");
            return;
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            amount = amount.add(new BigDecimal(Json.str(o, "payment")));
        }
        JsonObject balance = call.store().first("balanceOrders", o -> code.equals(Json.str(o, "orderBatch")));
        if (balance != null) {
            amount = new BigDecimal(Json.str(balance, "payment"));
        }
        String tradeNo = "P" + System.currentTimeMillis() + call.store().nextId("payments");
        call.store().add("payments", Json.obj("userId", call.userId(), "orderBatch", code, "payType", payType,
                "tradeNo", tradeNo, "amount", amount, "state", "NOTPAY"));
        if (payType == ALIPAY) {
            call.ok(Json.obj("payParam", "alipays://platformapi/startapp?appId=20000067&out_trade_no=" + tradeNo
                    + "&total_amount=" + Json.money(amount.doubleValue())));
        } else {
            call.ok(Json.obj("payParam", "", "appid", "wx0000standin0000", "partnerid", "1900000109",
                    "prepayid", "wx" + tradeNo, "packageValue", "Sign=WXPay", "noncestr", tradeNo,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Envelope.md5(tradeNo)));
        }
    }

    // order/packagePreSaleOrder {orderCode, redPackage (seeds), type}: the balance order of a presale order
    static void balanceOrder(Call call) {
        String code = call.paramString("orderCode");
        JsonObject order = presaleToFinish(call, code);
        if (order == null) {
            return;
        }
        Store store = call.store();
        JsonObject existing = store.first("balanceOrders", o -> code.equals(Json.str(o, "orderBatch")));
        if (existing != null) {
            call.ok(existing);
            return;
        }
        BigDecimal balance = new BigDecimal(Json.str(order.getAsJsonObject("activityInfo"), "balancePayment"));
        long seeds = Math.min(call.paramLong("redPackage", 0), usableSeeds(call.user(), balance));
        JsonObject user = call.user();
        user.addProperty("redPackageAmount", Json.num(user, "redPackageAmount") - seeds);
        JsonObject made = store.add("balanceOrders", Json.obj("userId", call.userId(), "orderBatch", code,
                "hostOrderCode", code, "preBalancePaymentOrderCode", "B" + Json.str(order, "orderCode"),
                "payment", balance.subtract(seedsMoney(seeds)), "useRedPackage", seeds, "useRedPackageMoney", seedsMoney(seeds),
                "mpSwitch", "OFF"));
        call.ok(made);
    }

    // ---- lists and detail ----

    private static void list(Call call, Predicate<JsonObject> test) {
        int page = Math.max(1, call.paramInt("pageNo", 1));
        List<JsonObject> mine = call.store().where("orders", o -> Json.num(o, "userId") == call.userId()
                && !Json.bool(o, "deleted") && test.test(o));
        mine.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "createDate")).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            list.add(view(mine.get(i)));
        }
        call.ok(list);
    }

    // order/detail, order/onlineOrderDetail {orderCode}
    static void detail(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        JsonObject view = view(order);
        JsonObject express = order.getAsJsonObject("express");
        if (express != null) {
            view.addProperty("expressName", Json.str(express, "expressName") + " " + Json.str(express, "expressNo"));
            view.addProperty("expressState", Json.bool(express, "sign") ? "已签收" : "运输中");
            JsonArray steps = express.getAsJsonArray("list");
            if (steps != null && steps.size() > 0) {
                // the screen reads the time of the latest step as epoch milliseconds
                try {
                    Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Json.str(steps.get(0).getAsJsonObject(), "cTime"));
                    view.addProperty("expressTime", String.valueOf(time.getTime()));
                } catch (java.text.ParseException e) {
                    view.addProperty("expressTime", "");
                }
            }
        }
        call.ok(view);
    }

    // order/express {orderCode}: the carrier and the tracking steps, newest first
    static void express(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        JsonObject express = order == null ? null : order.getAsJsonObject("express");
        if (express == null) {
            call.fail("暂无物流信息");
            return;
        }
        JsonObject view = express.deepCopy();
        if (!Json.has(view, "goodsImg")) {
            view.addProperty("goodsImg", Json.str(order.getAsJsonArray("orderGoods").get(0).getAsJsonObject(), "skuMmageUrl"));
        }
        call.ok(view);
    }

    // ---- order actions ----

    // order/cancel {orderCode}: an unpaid order closes; its seeds go back and its coupon can be used again
    static void cancel(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        if (order == null || Json.num(order, "status") != 10) {
            call.fail("该订单不能取消");
            return;
        }
        setStatus(order, 50);
        JsonObject user = call.user();
        user.addProperty("redPackageAmount", Json.num(user, "redPackageAmount") + Json.num(order, "redPackageAmount"));
        String code = Json.str(order, "discountCode");
        if (code != null && !code.isEmpty()) {
            JsonObject coupon = call.store().first("userCoupons", c -> Json.num(c, "userId") == call.userId() && code.equals(Json.str(c, "discountCode")));
            if (coupon != null) {
                coupon.addProperty("useStatus", 1);
            }
        }
        call.ok();
    }

    // order/del {orderCode}: only a finished, closed or refunded order can be deleted
    static void delete(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        long status = order == null ? 0 : Json.num(order, "status");
        if (status != 40 && status != 50 && status != 60) {
            call.fail("该订单不能删除");
            return;
        }
        order.addProperty("deleted", true);
        call.ok();
    }

    // order/confirmreceipt {orderCode}: a shipped order is received; its goods may now be reviewed
    static void confirmReceipt(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        if (order == null || Json.num(order, "status") != 30) {
            call.fail("该订单不能确认收货");
            return;
        }
        setStatus(order, 40);
        for (JsonElement g : order.getAsJsonArray("orderGoods")) {
            g.getAsJsonObject().addProperty("isAppraise", 1);
        }
        call.ok();
    }

    // order/urge {orderCode}: reminds the counter of a paid order not yet sent
    static void urge(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        if (order == null || Json.num(order, "status") != 20) {
            call.fail("该订单不能催发货");
            return;
        }
        if (Json.bool(order, "urged")) {
            call.okMessage("已提醒过卖家，请耐心等待", null);
            return;
        }
        order.addProperty("urged", true);
        call.okMessage("已提醒卖家尽快发货", null);
    }

    // order/aftersalesservice {orderCode, counterSkuId, reason, type, content}
    static void applyAfterSales(Call call) {
        JsonObject order = mine(call, call.paramString("orderCode"));
        long counterSkuId = call.paramLong("counterSkuId", 0);
        JsonObject goods = order == null ? null : goods(order, counterSkuId);
        if (goods == null || Json.num(order, "status") != 40) {
            call.fail("该商品不能申请售后");
            return;
        }
        if (Json.num(goods, "afterSaleStatus") != 0) {
            call.fail("该商品已申请售后");
            return;
        }
        goods.addProperty("afterSaleStatus", 1);
        call.store().add("afterSales", Json.obj("userId", call.userId(), "orderCode", Json.str(order, "orderCode"),
                "counterSkuId", counterSkuId, "reason", call.paramString("reason"), "type", call.paramInt("type", 0),
                "content", call.paramString("content"), "handleType", 0, "handleResult", "客服处理中"));
        call.okMessage("售后申请已提交", null);
    }

    // order/aftersalesservicedetail {orderCode, counterSkuId}
    static void afterSalesDetail(Call call) {
        String code = call.paramString("orderCode");
        long counterSkuId = call.paramLong("counterSkuId", 0);
        JsonObject record = call.store().first("afterSales", o -> Json.num(o, "userId") == call.userId()
                && code != null && code.equals(Json.str(o, "orderCode")) && Json.num(o, "counterSkuId") == counterSkuId);
        if (record == null) {
            call.fail("暂无售后记录");
            return;
        }
        call.ok(Json.obj("detail", Json.pick(record, "reason", "type", "content", "handleType", "handleResult")));
    }

    // order/goodsEvaluate GoodsEvaluateReq {orderCode, goodsId, skuId, counterId, score, fullScore, content,
    //   remark, evaluationImages, labelScores}: the review of one received item
    static void evaluate(Call call) {
        JsonObject req = call.param();
        JsonObject order = mine(call, Json.str(req, "orderCode"));
        JsonObject goods = null;
        if (order != null) {
            for (JsonElement g : order.getAsJsonArray("orderGoods")) {
                JsonObject o = g.getAsJsonObject();
                if (String.valueOf(Json.str(o, "goodsId")).equals(Json.str(req, "goodsId"))
                        || String.valueOf(Json.str(o, "skuId")).equals(Json.str(req, "skuId"))) {
                    goods = o;
                }
            }
        }
        if (goods == null || Json.num(goods, "isAppraise") != 1) {
            call.fail("该商品不能评价");
            return;
        }
        String content = Json.str(req, "content");
        if (content == null || content.trim().isEmpty() || Json.num(req, "score") < 1) {
            call.fail("请填写评价内容和评分");
            return;
        }
        JsonObject review = req.deepCopy();
        review.addProperty("userId", call.userId());
        review.addProperty("counterSkuId", Json.num(goods, "counterSkuId"));
        review.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store().add("goodsEvaluations", review);
        goods.addProperty("isAppraise", 0);
        boolean all = true;
        for (JsonElement g : order.getAsJsonArray("orderGoods")) {
            all &= Json.num(g.getAsJsonObject(), "isAppraise") != 1;
        }
        order.addProperty("appraised", all);
        call.ok();
    }

    // ---- helpers ----

    static String statusName(long status) {
        switch ((int) status) {
            case 10: return "待付款";
            case 20: return "待发货";
            case 30: return "待收货";
            case 40: return "交易成功";
            case 50: return "交易关闭";
            case 60: return "退款成功";
            default: return "";
        }
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", statusName(status));
    }

    /** The order as the app's OrderData / OrderGoodsDetailData read it. */
    private static JsonObject view(JsonObject order) {
        JsonObject view = order.deepCopy();
        for (String k : new String[]{"userId", "deleted", "urged", "express", "discountCode", "acquireType", "redPackageAmount"}) {
            view.remove(k);
        }
        view.addProperty("takeDeliveryLocaltion", Json.str(order, "takeDeliveryLocation"));
        // each row carries its order's code (after-sales and reviews send it back)
        for (JsonElement g : view.getAsJsonArray("orderGoods")) {
            g.getAsJsonObject().addProperty("orderCode", Json.str(order, "orderCode"));
        }
        if (!Json.has(view, "statusName")) {
            view.addProperty("statusName", statusName(Json.num(order, "status")));
        }
        return view;
    }

    private static JsonObject mine(Call call, String orderCode) {
        if (orderCode == null) {
            return null;
        }
        return call.store().first("orders", o -> Json.num(o, "userId") == call.userId() && !Json.bool(o, "deleted")
                && orderCode.equals(Json.str(o, "orderCode")));
    }

    /** The unpaid orders of a host order code (or one order code); null after a fail() answer. */
    private static List<JsonObject> toPay(Call call, String code) {
        List<JsonObject> orders = code == null ? new ArrayList<>() : call.store().where("orders", o -> Json.num(o, "userId") == call.userId()
                && !Json.bool(o, "deleted") && (code.equals(Json.str(o, "orderBatch")) || code.equals(Json.str(o, "orderCode"))));
        if (orders.isEmpty()) {
            call.fail("订单不存在");
            return null;
        }
        for (JsonObject o : orders) {
            if (Json.num(o, "status") != 10) {
                call.fail("订单已支付或已关闭");
                return null;
            }
        }
        return orders;
    }

    /** A presale order of the user whose deposit is paid and balance is due; null after a fail() answer. */
    private static JsonObject presaleToFinish(Call call, String code) {
        List<JsonObject> orders = toPay(call, code);
        if (orders == null) {
            return null;
        }
        JsonObject order = orders.get(0);
        JsonObject info = order.getAsJsonObject("activityInfo");
        if (info == null || Json.num(info, "activityType") != 7 || !"Y".equals(Json.str(info, "securityDepositPayStatus"))) {
            call.fail("该订单不能支付尾款");
            return null;
        }
        if (!"Y".equals(Json.str(info, "passPay"))) {
            call.fail("尾款支付尚未开始");
            return null;
        }
        return order;
    }

    private static JsonObject goods(JsonObject order, long counterSkuId) {
        for (JsonElement g : order.getAsJsonArray("orderGoods")) {
            if (Json.num(g.getAsJsonObject(), "counterSkuId") == counterSkuId) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean anyGoods(JsonObject order, String field, long value) {
        for (JsonElement g : order.getAsJsonArray("orderGoods")) {
            if (Json.num(g.getAsJsonObject(), field) == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyGoodsAfterSale(JsonObject order) {
        for (JsonElement g : order.getAsJsonArray("orderGoods")) {
            if (Json.num(g.getAsJsonObject(), "afterSaleStatus") != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPickup(JsonObject order) {
        return "1".equals(Json.str(order, "acquireType"));
    }

    /** The unit price: the presale price for a presale, the team-buy price for a team buy, else the sale price. */
    private static BigDecimal price(JsonObject sku, int activityType) {
        String p = activityType == 7 && Json.has(sku, "preSalePrice") ? Json.str(sku, "preSalePrice") : Json.str(sku, "salePrice");
        JsonObject team = activityType == 6 ? Store.get().by("teamBuyActivities", "counterSkuId", Json.num(sku, "id")) : null;
        if (team != null) {
            p = Json.str(team, "teamBuyPrice");
        }
        return new BigDecimal(p == null ? "0" : p).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal freight(BigDecimal goodsTotal, List<JsonObject> lines, boolean pickup) {
        BigDecimal freight = BigDecimal.ZERO.setScale(2);
        if (!pickup && goodsTotal.compareTo(FREE_FREIGHT_FROM) < 0) {
            for (JsonObject line : lines) {
                freight = freight.max(BigDecimal.valueOf(Json.dec(line.getAsJsonObject("sku"), "freight")).setScale(2, RoundingMode.HALF_UP));
            }
        }
        return freight;
    }

    /** The seeds an order of this payment may use: the balance, at most 10000 and half the payment. */
    private static long usableSeeds(JsonObject user, BigDecimal payment) {
        long half = payment.multiply(BigDecimal.valueOf(50)).longValue();
        return Math.max(0, Math.min(Json.num(user, "redPackageAmount"), Math.min(MAX_SEEDS, half)));
    }

    private static BigDecimal seedsMoney(long seeds) {
        return BigDecimal.valueOf(seeds).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
    }

    private static List<JsonObject> usableCouponList(Store store, long userId, long counterId, BigDecimal goodsTotal) {
        return store.where("userCoupons", c -> Json.num(c, "userId") == userId && CouponPaths.state(store, c) == 1
                && Json.has(c, "discountCode") && (Json.num(c, "counterId") == 0 || Json.num(c, "counterId") == counterId)
                && goodsTotal.compareTo(new BigDecimal(Json.has(c, "fullAmount") ? Json.str(c, "fullAmount") : "0")) >= 0);
    }

    /** The counter's name and pictures as the order screens read them (Counters / OrderData). */
    private static JsonObject counterView(Store store, long counterId) {
        JsonObject counter = store.byId("counters", counterId);
        return Json.obj("counterId", counterId,
                "counterName", counter == null ? "专柜" + counterId : Json.str(counter, "name"),
                "counterLogoUrl", Json.str(counter, "logoUrl"), "counterImageUrl", Json.str(counter, "logoUrl"),
                "branchName", Json.str(counter, "branchName"));
    }

    /** The presale terms of a presale SKU (OrderCreateActivityInfo / OrderActivityInfo). */
    private static JsonObject presaleInfo(JsonObject sku, long number) {
        BigDecimal n = BigDecimal.valueOf(number);
        BigDecimal presale = price(sku, 7).multiply(n);
        BigDecimal deposit = new BigDecimal(Json.has(sku, "depositPrice") ? Json.str(sku, "depositPrice") : "0").multiply(n);
        return Json.obj("activityType", 7, "activityName", "预售", "preSalePrice", presale, "securityDeposit", deposit,
                "balancePayment", presale.subtract(deposit), "transportFee", BigDecimal.ZERO,
                "depositEndTime", Json.str(sku, "depositEndTime"), "securityDepositEndTime", Json.str(sku, "depositEndTime"),
                "balancePaymentStartTime", Json.str(sku, "balancePaymentStartTime"),
                "balancePaymentEndTime", Json.str(sku, "balancePaymentEndTime"),
                "balancePaymentTime", Json.str(sku, "balancePaymentStartTime") + " - " + Json.str(sku, "balancePaymentEndTime"),
                "securityDepositPayStatus", "N", "balancePaymentPayStatus", "N", "passPay", "N");
    }
}
