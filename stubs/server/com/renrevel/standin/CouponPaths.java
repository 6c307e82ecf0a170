/*
 * Part of the backend's stand-in (stubs/server): the coupon and seeds (番瓜子) paths — the coupon
 * centre, redeeming a coupon code, the goods a coupon applies to, my coupons by state, the daily
 * sign-in, the seeds balance and its monthly log, and redeeming a seeds code. Claiming a coupon
 * (discount/acquirePlatformDiscount) is CartPaths'.
 *
 * Kinds in the Store (standin-data.json):
 *   discountBatches  (see CartPaths) counterId 0 = a platform coupon, good for every counter's goods;
 *                    optional actionMap (BaseType) routes its "use" button
 *   couponCodes      code, batchCode, usedBy (the user who redeemed it; a code is good once)
 *   seedCodes        code, amount (seeds), usedBy (one redemption per code)
 *   seedLogs         userId, typeName, changeAmount (+ earned, - spent), surplus (balance after),
 *                    logTime ("yyyy-MM-dd HH:mm:ss")
 *   signIns          userId, date ("yyyy-MM-dd")
 * and it writes userCoupons (as CartPaths does: userId, batchCode, counterId, discountCode, title,
 * subTitle, typeName, discountType, discountAmount, fullAmount, useStatus 1, beginTime, endTime,
 * description), users.redPackageAmount (the seeds balance); it reads counterSkus (status 1 on sale,
 * salePrice, salesVolume), config.sign {seedsPerDay, acquireDescription, signImage {imageUrl, width,
 * height}} and config.systemConfigInfo.domain.real_h5_url (the coupon share link).
 *
 * 100 seeds make 1 yuan (as OrderPaths counts them). A coupon whose endTime has passed counts as
 * expired (useStatus 3) while unused.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class CouponPaths {

    static final int PAGE_SIZE = 20;

    private CouponPaths() {
    }

    public static void register(StandInServer server) {
        server.path("discount/listPlatformDiscounts", CouponPaths::centre);
        server.userPath("discount/exchangeCoupon", CouponPaths::exchangeCoupon);
        server.path("discount/listGoodsByDiscount", CouponPaths::goodsOfCoupon);
        server.userPath("discount/findUserDiscounts", CouponPaths::myCoupons);
        server.userPath("user/listAppUserSign", CouponPaths::signInfo);
        server.userPath("user/updateAppUserSign", CouponPaths::signToday);
        server.userPath("discount/canuseamount", CouponPaths::seeds);
        server.userPath("discount/redpackagelog", CouponPaths::seedLog);
        server.userPath("discount/exchangeRedpackageAmount", CouponPaths::exchangeSeeds);
    }

    // ---- coupons

    // discount/listPlatformDiscounts: the batches still to be had (CouponsCenterResp.DataBean), with a few of
    // the goods each applies to; status 0 = the user may claim one, 1 = claimed (the row offers "use")
    static void centre(Call call) {
        Store store = call.store();
        long userId = call.userId();
        String today = LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonObject batch : store.list("discountBatches")) {
            if (today.compareTo(String.valueOf(Json.str(batch, "endTime"))) > 0) {
                continue;
            }
            long held = store.count("userCoupons", c -> Json.num(c, "userId") == userId
                    && String.valueOf(Json.str(batch, "batchCode")).equals(Json.str(c, "batchCode")));
            long limit = Json.has(batch, "limitPerUser") ? Json.num(batch, "limitPerUser") : 1;
            boolean canClaim = held < limit && Json.num(batch, "stock") > 0;
            if (!canClaim && held == 0) {
                continue; // none left for this user
            }
            JsonObject view = batchView(batch);
            view.addProperty("status", canClaim ? 0 : 1);
            JsonArray goods = new JsonArray();
            for (JsonObject sku : goodsOf(store, batch, null)) {
                if (goods.size() < 3) {
                    goods.add(Json.pick(sku, "id", "counterId", "skuId", "goodsName", "imageUrl", "salePrice"));
                }
            }
            view.add("counterSkuList", goods);
            list.add(view);
        }
        call.ok(list);
    }

    // discount/exchangeCoupon {couponCode}: a code good once gives its batch's coupon (CouponsExchangeResp:
    // data.discountInfo = the batch)
    static void exchangeCoupon(Call call) {
        Store store = call.store();
        String code = call.paramString("couponCode");
        JsonObject couponCode = code == null ? null : store.by("couponCodes", "code", code);
        JsonObject batch = couponCode == null ? null : store.by("discountBatches", "batchCode", Json.str(couponCode, "batchCode"));
        if (batch == null) {
            call.fail("兑换码不存在");
            return;
        }
        if (Json.has(couponCode, "usedBy")) {
            call.fail("兑换码已被使用");
            return;
        }
        couponCode.addProperty("usedBy", call.userId());
        claim(store, call.userId(), batch);
        call.okMessage("兑换成功，" + Json.str(batch, "discountName") + "已放入您的账户", Json.obj("discountInfo", batchView(batch)));
    }

    // discount/listGoodsByDiscount {pageNo, batchCode, orderKey (together | price | salesVolumeTotal), sort
    // (asc | desc), skuName}: the goods the coupon applies to, with the coupon and what a share of it sends
    static void goodsOfCoupon(Call call) {
        Store store = call.store();
        JsonObject batch = store.by("discountBatches", "batchCode", String.valueOf(call.paramString("batchCode")));
        if (batch == null) {
            call.fail("优惠券不存在");
            return;
        }
        List<JsonObject> skus = goodsOf(store, batch, call.paramString("skuName"));
        String orderKey = call.paramString("orderKey");
        Comparator<JsonObject> order = null;
        if ("price".equals(orderKey)) {
            order = Comparator.comparingDouble(s -> Json.dec(s, "salePrice"));
        } else if ("salesVolumeTotal".equals(orderKey)) {
            order = Comparator.comparingLong(s -> Json.num(s, "salesVolume"));
        }
        if (order != null) {
            skus.sort("desc".equals(call.paramString("sort")) ? order.reversed() : order);
        }
        JsonArray page = new JsonArray();
        for (JsonObject sku : page(skus, call.paramInt("pageNo", 1))) {
            JsonObject view = Json.pick(sku, "id", "counterId", "skuId", "goodsName", "imageUrl");
            view.addProperty("salePrice", Json.money(Json.dec(sku, "salePrice")));
            page.add(view);
        }
        String link = Json.str(store.config().getAsJsonObject("systemConfigInfo").getAsJsonObject("domain"), "real_h5_url")
                + "/#/coupon/" + Json.str(batch, "batchCode");
        call.ok(Json.obj(
                "discountInfo", Json.obj("discountAmount", money(batch, "discountAmount"), "type", Json.str(batch, "type"),
                        "timeSlice", Json.str(batch, "timeSlice")),
                "shareInfo", Json.obj("title", Json.str(batch, "discountName"), "text", Json.str(batch, "description"),
                        "image", skus.isEmpty() ? null : Json.str(skus.get(0), "imageUrl"), "link", link),
                "counterSkuList", page));
    }

    // discount/findUserDiscounts {useStatus (1 unused, 2 used, 3 expired)}: my coupons in that state
    // (CouponsUnusedResp.DataBean)
    static void myCoupons(Call call) {
        Store store = call.store();
        int wanted = call.paramInt("useStatus", 1);
        JsonArray list = new JsonArray();
        List<JsonObject> mine = new ArrayList<>(store.ofUser("userCoupons", call.userId()));
        Collections.reverse(mine);
        for (JsonObject coupon : mine) {
            JsonObject batch = Json.has(coupon, "batchCode") ? store.by("discountBatches", "batchCode", Json.str(coupon, "batchCode")) : null;
            if (state(store, coupon) != wanted) {
                continue;
            }
            JsonObject view = batch != null ? batchView(batch) : new JsonObject();
            put(view, "discountName", coupon, "title");
            put(view, "titleLabel", coupon, "subTitle");
            put(view, "typeLabel", coupon, "typeName");
            put(view, "discountType", coupon, "discountType");
            put(view, "discountAmount", coupon, "discountAmount");
            put(view, "amountCondition", coupon, "fullAmount");
            put(view, "beginTime", coupon, "beginTime");
            put(view, "endTime", coupon, "endTime");
            put(view, "description", coupon, "description");
            if (Json.has(coupon, "endTime") || !view.has("timeSlice")) {
                view.addProperty("timeSlice", String.valueOf(Json.str(view, "beginTime")).replace("-", ".") + "-"
                        + String.valueOf(Json.str(view, "endTime")).replace("-", "."));
            }
            if (!view.has("counterSkuList")) {
                view.add("counterSkuList", new JsonArray());
            }
            list.add(view);
        }
        call.ok(list);
    }

    /** The coupon's state (1 unused, 2 used, 3 expired): an unused coupon past its own or its batch's end date is expired. */
    static long state(Store store, JsonObject coupon) {
        JsonObject batch = Json.has(coupon, "batchCode") ? store.by("discountBatches", "batchCode", Json.str(coupon, "batchCode")) : null;
        String end = Json.has(coupon, "endTime") ? Json.str(coupon, "endTime") : Json.str(batch, "endTime");
        long state = Json.num(coupon, "useStatus");
        return state == 1 && end != null && LocalDate.now().toString().compareTo(end) > 0 ? 3 : state;
    }

    // ---- sign-in

    // user/listAppUserSign: my seeds, the days signed in a row, whether today is signed, the rules
    static void signInfo(Call call) {
        JsonObject user = call.user();
        JsonObject sign = call.store().config().getAsJsonObject("sign");
        long seeds = Json.num(user, "redPackageAmount");
        call.ok(Json.obj(
                "signImage", sign.get("signImage"),
                "remarks", Json.obj("remarkTitle", "番瓜子规则", "remarkUrl", Json.str(sign, "remarkUrl")),
                "acquireDescription", Json.str(sign, "acquireDescription"),
                "FGDescription", Json.str(sign, "acquireDescription"),
                "totalSeeds", seeds,
                "totalAcount", yuan(seeds),
                "signCount", streak(call.store(), call.userId()),
                "todaySignFlag", signedOn(call.store(), call.userId(), LocalDate.now())));
    }

    // user/updateAppUserSign: signs today and credits the day's seeds; a second sign the same day answers code 1
    static void signToday(Call call) {
        Store store = call.store();
        if (signedOn(store, call.userId(), LocalDate.now())) {
            call.json(200, Json.obj("status", 500, "code", 1, "message", "今日已签到"));
            return;
        }
        store.add("signIns", Json.obj("userId", call.userId(), "date", LocalDate.now().toString()));
        long seeds = Json.num(store.config().getAsJsonObject("sign"), "seedsPerDay");
        credit(store, call.user(), seeds, "签到");
        call.okMessage("签到成功，获得" + seeds + "番瓜子", null);
    }

    // ---- seeds

    // discount/canuseamount: my seeds and all I have earned (RedPackage)
    static void seeds(Call call) {
        long earned = 0;
        for (JsonObject log : call.store().ofUser("seedLogs", call.userId())) {
            earned += Math.max(0, Json.num(log, "changeAmount"));
        }
        call.ok(Json.obj("redPackageAmount", Json.num(call.user(), "redPackageAmount"), "accumulatedAmount", earned));
    }

    // discount/redpackagelog {pageNo, month ("yyyy-MM")}: the month's earned and spent seeds and its entries,
    // latest first (RedpackageLog)
    static void seedLog(Call call) {
        String month = String.valueOf(call.paramString("month"));
        List<JsonObject> logs = call.store().where("seedLogs", o -> Json.num(o, "userId") == call.userId()
                && String.valueOf(Json.str(o, "logTime")).startsWith(month));
        logs.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "logTime"))).reversed());
        long acquired = 0;
        long consumed = 0;
        for (JsonObject log : logs) {
            long change = Json.num(log, "changeAmount");
            if (change > 0) {
                acquired += change;
            } else {
                consumed -= change;
            }
        }
        JsonArray amounts = new JsonArray();
        for (JsonObject log : page(logs, call.paramInt("pageNo", 1))) {
            amounts.add(Json.pick(log, "typeName", "changeAmount", "surplus", "logTime"));
        }
        call.ok(Json.obj("acquireAmount", acquired, "consumeAmount", consumed, "amounts", amounts));
    }

    // discount/exchangeRedpackageAmount {code}: a seeds code credits its seeds once
    static void exchangeSeeds(Call call) {
        Store store = call.store();
        String code = call.paramString("code");
        JsonObject seedCode = code == null ? null : store.by("seedCodes", "code", code);
        if (seedCode == null) {
            call.fail("领取码无效");
            return;
        }
        if (Json.has(seedCode, "usedBy")) {
            call.fail("领取码已被使用");
            return;
        }
        seedCode.addProperty("usedBy", call.userId());
        credit(store, call.user(), Json.num(seedCode, "amount"), "领取码兑换");
        call.ok();
    }

    // ---- helpers

    /** Adds seeds to the user's balance and logs the change. */
    static void credit(Store store, JsonObject user, long seeds, String typeName) {
        long balance = Json.num(user, "redPackageAmount") + seeds;
        user.addProperty("redPackageAmount", balance);
        store.add("seedLogs", Json.obj("userId", Json.num(user, "id"), "typeName", typeName, "changeAmount", seeds,
                "surplus", balance, "logTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** A coupon of the batch for the user (the userCoupons fields CartPaths writes and OrderPaths reads). */
    private static void claim(Store store, long userId, JsonObject batch) {
        String code = Json.str(batch, "batchCode");
        store.add("userCoupons", Json.obj("userId", userId, "batchCode", code, "counterId", Json.num(batch, "counterId"),
                "discountCode", code + "-" + userId + "-" + store.nextId("discountCodes"),
                "title", Json.str(batch, "discountName"), "subTitle", Json.str(batch, "titleLabel"),
                "typeName", Json.str(batch, "typeLabel"), "discountType", Json.num(batch, "discountType"),
                "discountAmount", money(batch, "discountAmount"), "fullAmount", money(batch, "amountCondition"),
                "useStatus", 1, "beginTime", Json.str(batch, "beginTime"), "endTime", Json.str(batch, "endTime"),
                "description", Json.str(batch, "description")));
    }

    /** A batch as CouponsCenterResp.DataBean / CouponsUnusedResp.DataBean read it. */
    private static JsonObject batchView(JsonObject batch) {
        JsonObject view = Json.pick(batch, "batchCode", "discountName", "discountType", "typeLabel", "titleLabel", "type",
                "timeSlice", "description", "descriptionLabel", "beginTime", "endTime", "actionMap");
        view.add("discountAmount", Json.tree(money(batch, "discountAmount")));
        view.addProperty("amountCondition", Json.num(batch, "amountCondition"));
        view.add("counterSkuList", new JsonArray());
        return view;
    }

    /** The goods on sale a batch applies to (its counter's, or all for a platform coupon), by keyword. */
    private static List<JsonObject> goodsOf(Store store, JsonObject batch, String keyword) {
        long counterId = Json.num(batch, "counterId");
        return store.where("counterSkus", s -> Json.num(s, "status") == 1
                && (counterId == 0 || Json.num(s, "counterId") == counterId)
                && (keyword == null || keyword.isEmpty() || String.valueOf(Json.str(s, "goodsName")).contains(keyword)));
    }

    private static void put(JsonObject view, String key, JsonObject from, String fromKey) {
        if (Json.has(from, fromKey)) {
            view.add(key, from.get(fromKey).deepCopy());
        }
    }

    private static boolean signedOn(Store store, long userId, LocalDate day) {
        String date = day.toString();
        return store.first("signIns", o -> Json.num(o, "userId") == userId && date.equals(Json.str(o, "date"))) != null;
    }

    /** Days signed in a row, up to today (or up to yesterday while today is not signed yet). */
    private static int streak(Store store, long userId) {
        LocalDate day = LocalDate.now();
        if (!signedOn(store, userId, day)) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (signedOn(store, userId, day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private static BigDecimal yuan(long seeds) {
        return BigDecimal.valueOf(seeds).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
    }

    private static BigDecimal money(JsonObject o, String key) {
        return BigDecimal.valueOf(Json.dec(o, key)).setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }
}
