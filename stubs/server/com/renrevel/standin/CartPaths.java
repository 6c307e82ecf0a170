/*
 * Part of the backend's stand-in (stubs/server): the cart paths — the cart grouped by counter with
 * totals, freight and activities, its badge count, add, quantity and selection, change of SKU,
 * delete, move to favourites, the stock check before settling, a counter's coupons and claiming one,
 * the add-on (凑单) goods of a counter and the recommendations under the cart.
 *
 * Kinds in the Store (standin-data.json):
 *   carts            id (= cartId), userId, counterId, counterSkuId, goodsNumber, isSelected (1 selected:
 *                    what a counter's settlement takes, see OrderPaths)
 *   discountBatches  id, batchCode, counterId (the counter whose cart offers it), discountName, discountAmount,
 *                    amountCondition (spend from), discountType, typeLabel, titleLabel, type, timeSlice,
 *                    description, beginTime, endTime, limitPerUser (claims a user may hold), stock (claims left)
 * and it reads counterSkus (status 1 on sale, else the line is 失效; inventoryQuantity, limitBuyNum, isCart,
 * salePrice, vipPrice, freight, attributeIds, attributeValue), goods (attributes), counters (name,
 * counterNameShort, logoUrl, bondedFlag), teamBuyActivities (a line of a team-buy SKU shows under that
 * activity); it writes collections (userId, counterSkuId, createDate) and userCoupons
 * (a claim: userId, batchCode, counterId, discountCode, title, typeName, discountType, discountAmount,
 * fullAmount, useStatus 1, beginTime, endTime, description — as OrderPaths reads them).
 *
 * Totals count the selected lines of SKUs on sale with stock. Freight, as OrderPaths charges it: a
 * counter's selected goods under 99 yuan pay the highest freight of their SKUs, none from 99.
 * A line may hold at most its SKU's stock and, when set, its purchase limit (buyCount). The VIP bar over
 * the cart reads config.cart {vipYearFee, vipCartsSloganAmount} and totalCutDownPrice, what the selected
 * lines' vipPrice would save.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartPaths {

    /** Page size of the add-on goods and the recommendations. */
    static final int PAGE_SIZE = 20;

    private CartPaths() {
    }

    public static void register(StandInServer server) {
        server.userPath("cart/listCartsThirdVersion", call -> call.ok(cartData(call)));
        server.userPath("cart/ct", call -> call.ok(Json.obj("ct", lines(call).size())));
        server.userPath("cart/add", CartPaths::add);
        server.userPath("cart/buycount", CartPaths::buyCount);
        server.userPath("cart/del", CartPaths::delete);
        server.userPath("cart/batchdel", CartPaths::batchDelete);
        server.userPath("cart/inventory", CartPaths::inventory);
        server.userPath("cart/chooseCartSkuAttributes", CartPaths::chooseAttributes);
        server.userPath("cart/modifyCartSkuAttribute", CartPaths::modifyAttribute);
        server.userPath("cart/listCartCounterDiscount", CartPaths::counterCoupons);
        server.userPath("discount/acquirePlatformDiscount", CartPaths::acquireCoupon);
        server.userPath("personal/batchCollectionGoods", CartPaths::batchCollect);
        server.path("counterSku/skulistCommon", CartPaths::addOnGoods);
        server.path("counterSku/listRecommendSkuNew", CartPaths::recommend);
    }

    // ---- changing the cart

    // cart/add {counterId, skuId, goodsNumber}: a new selected line, or more of the line already there;
    // answers the counter's selected total and number (the add-on screen shows them)
    static void add(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        long skuId = call.paramLong("skuId", 0);
        long number = call.paramLong("goodsNumber", 0);
        JsonObject sku = store.first("counterSkus", s -> Json.num(s, "counterId") == counterId && Json.num(s, "skuId") == skuId);
        if (sku == null || Json.num(sku, "status") != 1) {
            call.fail("商品不存在或已下架");
            return;
        }
        if (Json.num(sku, "isCart") != 1) {
            call.fail("该商品不支持加入购物车");
            return;
        }
        if (number <= 0) {
            call.fail("请选择购买数量");
            return;
        }
        long counterSkuId = Json.num(sku, "id");
        JsonObject line = store.first("carts", c -> Json.num(c, "userId") == call.userId() && Json.num(c, "counterSkuId") == counterSkuId);
        long total = number + (line == null ? 0 : Json.num(line, "goodsNumber"));
        String tooMany = tooMany(sku, total);
        if (tooMany != null) {
            call.fail(tooMany);
            return;
        }
        if (line == null) {
            store.add("carts", Json.obj("userId", call.userId(), "counterId", counterId, "counterSkuId", counterSkuId,
                    "goodsNumber", total, "isSelected", 1));
        } else {
            line.addProperty("goodsNumber", total);
            line.addProperty("isSelected", 1);
        }
        JsonObject counter = counterOf(cartData(call), counterId);
        call.okMessage("加入购物车成功", Json.obj("totalPrice", counter == null ? BigDecimal.ZERO : counter.get("totalPrice"),
                "selectNumber", counter == null ? 0 : Json.num(counter, "selectNumber")));
    }

    // cart/buycount {cartId, goodsNumber} | {cartId, isSelected} | {counterId, isSelected}
    static void buyCount(Call call) {
        Store store = call.store();
        int selected = call.paramInt("isSelected", 0) == 1 ? 1 : 0;
        if (Json.has(call.param(), "counterId")) {
            long counterId = call.paramLong("counterId", 0);
            List<JsonObject> lines = store.where("carts", c -> Json.num(c, "userId") == call.userId() && Json.num(c, "counterId") == counterId);
            if (lines.isEmpty()) {
                call.fail("购物车中没有该专柜的商品");
                return;
            }
            for (JsonObject line : lines) {
                if (inStock(store.byId("counterSkus", Json.num(line, "counterSkuId")))) {
                    line.addProperty("isSelected", selected);
                }
            }
            call.ok(refreshed(call));
            return;
        }
        JsonObject line = line(call, call.paramLong("cartId", 0));
        if (line == null) {
            call.fail("购物车商品不存在");
            return;
        }
        JsonObject sku = store.byId("counterSkus", Json.num(line, "counterSkuId"));
        if (Json.has(call.param(), "goodsNumber")) {
            long number = call.paramLong("goodsNumber", 0);
            if (number <= 0) {
                call.fail("购买数量不能少于1件");
                return;
            }
            String tooMany = tooMany(sku, number);
            if (tooMany != null) {
                call.fail(tooMany);
                return;
            }
            line.addProperty("goodsNumber", number);
        } else {
            if (selected == 1 && !inStock(sku)) {
                call.fail("商品库存不足");
                return;
            }
            line.addProperty("isSelected", selected);
        }
        call.ok(refreshed(call));
    }

    // cart/del {cartId}
    static void delete(Call call) {
        long cartId = call.paramLong("cartId", 0);
        if (call.store().remove("carts", c -> Json.num(c, "userId") == call.userId() && Json.num(c, "id") == cartId) == 0) {
            call.fail("购物车商品不存在");
            return;
        }
        call.ok(refreshed(call));
    }

    // cart/batchdel {cartIds: [...]}
    static void batchDelete(Call call) {
        List<Long> ids = new ArrayList<>();
        JsonObject p = call.param();
        if (p.has("cartIds") && p.get("cartIds").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("cartIds")) {
                ids.add(e.getAsLong());
            }
        }
        if (call.store().remove("carts", c -> Json.num(c, "userId") == call.userId() && ids.contains(Json.num(c, "id"))) == 0) {
            call.fail("请选择商品");
            return;
        }
        call.ok(refreshed(call));
    }

    // cart/modifyCartSkuAttribute {cartId, skuId}: the line takes the counter's SKU of that skuId (another
    // choice of the goods' attributes); a line of that SKU already there takes its number instead
    static void modifyAttribute(Call call) {
        Store store = call.store();
        JsonObject line = line(call, call.paramLong("cartId", 0));
        if (line == null) {
            call.fail("购物车商品不存在");
            return;
        }
        long skuId = call.paramLong("skuId", 0);
        JsonObject sku = store.first("counterSkus", s -> Json.num(s, "counterId") == Json.num(line, "counterId")
                && Json.num(s, "skuId") == skuId && Json.num(s, "status") == 1);
        if (sku == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        if (!inStock(sku)) {
            call.fail("商品库存不足");
            return;
        }
        long counterSkuId = Json.num(sku, "id");
        JsonObject same = store.first("carts", c -> c != line && Json.num(c, "userId") == call.userId()
                && Json.num(c, "counterSkuId") == counterSkuId);
        if (same != null) {
            same.addProperty("goodsNumber", Math.min(buyCount(sku), Json.num(same, "goodsNumber") + Json.num(line, "goodsNumber")));
            store.remove("carts", c -> c == line);
        } else {
            line.addProperty("counterSkuId", counterSkuId);
            line.addProperty("goodsNumber", Math.max(1, Math.min(buyCount(sku), Json.num(line, "goodsNumber"))));
        }
        call.ok(refreshed(call));
    }

    // personal/batchCollectionGoods {counterSkuIds: [...]}: into the favourites (those not there yet)
    static void batchCollect(Call call) {
        Store store = call.store();
        JsonObject p = call.param();
        int added = 0;
        if (p.has("counterSkuIds") && p.get("counterSkuIds").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("counterSkuIds")) {
                long id = e.getAsLong();
                if (store.byId("counterSkus", id) == null) {
                    continue;
                }
                added++;
                if (store.first("collections", o -> Json.num(o, "userId") == call.userId() && Json.num(o, "counterSkuId") == id) == null) {
                    store.add("collections", Json.obj("userId", call.userId(), "counterSkuId", id,
                            "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                }
            }
        }
        if (added == 0) {
            call.fail("请选择商品");
            return;
        }
        call.okMessage("收藏成功", null);
    }

    // ---- settling

    // cart/inventory {counterId} (settle a counter: its selected lines) | {counterSkuId, goodsNumber} (buy now)
    static void inventory(Call call) {
        Store store = call.store();
        long counterId;
        long counterSkuId = call.paramLong("counterSkuId", 0);
        if (counterSkuId != 0) {
            JsonObject sku = store.byId("counterSkus", counterSkuId);
            if (sku == null || Json.num(sku, "status") != 1) {
                call.fail("商品不存在或已下架");
                return;
            }
            String tooMany = call.paramLong("goodsNumber", 0) <= 0 ? "请选择购买数量" : tooMany(sku, call.paramLong("goodsNumber", 0));
            if (tooMany != null) {
                call.fail(tooMany);
                return;
            }
            counterId = Json.num(sku, "counterId");
        } else {
            counterId = call.paramLong("counterId", 0);
            List<JsonObject> lines = store.where("carts", c -> Json.num(c, "userId") == call.userId()
                    && Json.num(c, "counterId") == counterId && Json.num(c, "isSelected") == 1);
            if (lines.isEmpty()) {
                call.fail("请选择商品");
                return;
            }
            for (JsonObject line : lines) {
                JsonObject sku = store.byId("counterSkus", Json.num(line, "counterSkuId"));
                if (sku == null || Json.num(sku, "status") != 1) {
                    call.fail("购物车中有失效商品，请删除后再结算");
                    return;
                }
                String tooMany = tooMany(sku, Json.num(line, "goodsNumber"));
                if (tooMany != null) {
                    call.fail(Json.str(sku, "goodsName") + " " + tooMany);
                    return;
                }
            }
        }
        JsonObject counter = store.byId("counters", counterId);
        call.ok(Json.obj("bondedFlag", counter == null ? 0 : Json.num(counter, "bondedFlag")));
    }

    // ---- changing a line's SKU

    // cart/chooseCartSkuAttributes {counterSkuId}: the goods' attributes among the counter's SKUs on sale
    // (ChooseCartSkuAttributes: status = number of attributes, selectedSku = the line's attributeIds)
    static void chooseAttributes(Call call) {
        Store store = call.store();
        JsonObject sku = store.byId("counterSkus", call.paramLong("counterSkuId", 0));
        JsonObject goods = sku == null ? null : store.byId("goods", Json.num(sku, "goodsId"));
        if (goods == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        List<JsonObject> siblings = store.where("counterSkus", s -> Json.num(s, "goodsId") == Json.num(sku, "goodsId")
                && Json.num(s, "counterId") == Json.num(sku, "counterId") && Json.num(s, "status") == 1);
        JsonArray attrs = goods.has("attributes") ? goods.getAsJsonArray("attributes") : new JsonArray();
        JsonArray attributes = new JsonArray();
        for (int i = 0; i < attrs.size(); i++) {
            JsonObject attr = attrs.get(i).getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement e : attr.getAsJsonArray("attributeData")) {
                JsonObject value = Json.pick(e.getAsJsonObject(), "id", "attributeValue");
                int status = -1;
                for (JsonObject s : siblings) {
                    String[] ids = String.valueOf(Json.str(s, "attributeIds")).split(",");
                    if (i < ids.length && ids[i].equals(Json.str(value, "id"))) {
                        status = Math.max(status, inStock(s) ? 1 : 0);
                    }
                }
                value.addProperty("status", String.valueOf(status));
                values.add(value);
            }
            attributes.add(Json.obj("attributeName", Json.str(attr, "attributeName"), "attributeData", values));
        }
        // two attributes: value id -> value id of the other attribute -> 1 in stock, 0 sold out, -1 none
        JsonObject checkAttr = new JsonObject();
        for (JsonObject s : siblings) {
            String[] ids = String.valueOf(Json.str(s, "attributeIds")).split(",");
            if (attrs.size() == 2 && ids.length == 2) {
                for (int k = 0; k < 2; k++) {
                    if (!checkAttr.has(ids[k])) {
                        checkAttr.add(ids[k], new JsonObject());
                    }
                    checkAttr.getAsJsonObject(ids[k]).addProperty(ids[1 - k], inStock(s) ? 1 : 0);
                }
            }
        }
        JsonObject relation = new JsonObject();
        for (JsonObject s : siblings) {
            JsonObject view = Json.pick(s, "id", "skuId", "counterId", "goodsName", "imageUrl", "inventoryQuantity", "activityNames");
            view.addProperty("counterSkuId", Json.num(s, "id"));
            view.add("salePrice", Json.tree(money(s, "salePrice")));
            view.addProperty("activityType", 0);
            relation.add(Json.str(s, "attributeIds"), view);
        }
        call.ok(Json.obj("attributes", attributes, "checkAttr", checkAttr, "skuRelationMap", relation,
                "selectedSku", Json.str(sku, "attributeIds"), "status", attrs.size()));
    }

    // ---- coupons of a counter

    // cart/listCartCounterDiscount {counterId}: the counter's coupon batches (CouponsUnusedResp.DataBean);
    // status 0 = the user may still claim one, 1 = claimed (or none left)
    static void counterCoupons(Call call) {
        long counterId = call.paramLong("counterId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject batch : call.store().where("discountBatches", b -> Json.num(b, "counterId") == counterId)) {
            JsonObject view = batchView(batch);
            view.addProperty("status", canClaim(call, batch) ? 0 : 1);
            list.add(view);
        }
        call.ok(Json.obj("discountBatchs", list));
    }

    // discount/acquirePlatformDiscount {batchCode}: the user's coupon of that batch (ReceiveCouponsResp:
    // canAcquire = one more may be claimed, discountInfo = the batch)
    static void acquireCoupon(Call call) {
        Store store = call.store();
        String code = call.paramString("batchCode");
        JsonObject batch = code == null ? null : store.by("discountBatches", "batchCode", code);
        if (batch == null) {
            call.fail("优惠券不存在");
            return;
        }
        if (Json.num(batch, "stock") <= 0) {
            call.fail("优惠券已抢光");
            return;
        }
        if (!canClaim(call, batch)) {
            call.fail("您已领取过该优惠券");
            return;
        }
        batch.addProperty("stock", Json.num(batch, "stock") - 1);
        store.add("userCoupons", Json.obj("userId", call.userId(), "batchCode", code, "counterId", Json.num(batch, "counterId"),
                "discountCode", code + "-" + call.userId() + "-" + store.nextId("discountCodes"),
                "title", Json.str(batch, "discountName"), "subTitle", Json.str(batch, "titleLabel"),
                "typeName", Json.str(batch, "typeLabel"), "discountType", Json.num(batch, "discountType"),
                "discountAmount", money(batch, "discountAmount"), "fullAmount", money(batch, "amountCondition"),
                "useStatus", 1, "beginTime", Json.str(batch, "beginTime"), "endTime", Json.str(batch, "endTime"),
                "description", Json.str(batch, "description")));
        call.okMessage("领取成功", Json.obj("canAcquire", canClaim(call, batch), "discountInfo", batchView(batch)));
    }

    // ---- goods lists

    // counterSku/skulistCommon {pageNo, orderKey (together | price | salesVolumeTotal), sort, paramId, resultType
    // (0: paramId is a counter), skuName}: the counter's goods to add (SkuListFromCartResp), with its free-
    // shipping text for the user's cart
    static void addOnGoods(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("paramId", 0);
        String keyword = call.paramString("skuName");
        List<JsonObject> skus = call.paramInt("resultType", 0) != 0 ? new ArrayList<>()
                : store.where("counterSkus", s -> Json.num(s, "counterId") == counterId && Json.num(s, "status") == 1
                && (keyword == null || keyword.isEmpty() || String.valueOf(Json.str(s, "goodsName")).contains(keyword)));
        if ("price".equals(call.paramString("orderKey"))) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(s -> Json.dec(s, "salePrice"));
            skus.sort("asc".equals(call.paramString("sort")) ? byPrice : byPrice.reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(skus, call.paramInt("pageNo", 1))) {
            JsonObject item = Json.pick(s, "id", "skuId", "counterId", "goodsName", "imageUrl");
            item.add("salePrice", Json.tree(money(s, "salePrice")));
            item.add("linePrice", Json.tree(money(s, "linePrice")));
            list.add(item);
        }
        JsonObject counter = call.user() == null ? null : counterOf(cartData(call), counterId);
        call.ok(Json.obj("skus", list, "fullMailObjectiveView", counter == null ? null : Json.str(counter, "freeShippingView")));
    }

    // counterSku/listRecommendSkuNew {type ("3" mine, "4" cart, "5" paid), pageNo}: goods on sale, one SKU of
    // each (SkuList items)
    static void recommend(Call call) {
        Store store = call.store();
        List<JsonObject> skus = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (JsonObject s : store.where("counterSkus", s -> Json.num(s, "status") == 1)) {
            long goodsId = Json.num(s, "goodsId");
            if (!seen.contains(goodsId)) {
                seen.add(goodsId);
                skus.add(s);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(skus, call.paramInt("pageNo", 1))) {
            list.add(HomePaths.skuListItem(store, s));
        }
        call.ok(list);
    }

    // ---- the cart as the app reads it

    /** CartListData of the user: counters (with their lines grouped into activitys), overdueList, totals. */
    static JsonObject cartData(Call call) {
        Store store = call.store();
        List<JsonObject> lines = lines(call);
        lines.sort(Comparator.comparingLong((JsonObject c) -> Json.num(c, "id")).reversed());
        Map<Long, List<JsonObject>> byCounter = new LinkedHashMap<>();
        JsonArray overdue = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject sku = store.byId("counterSkus", Json.num(line, "counterSkuId"));
            if (sku == null || Json.num(sku, "status") != 1) {
                overdue.add(Json.obj("id", Json.num(line, "id"), "goodsName", sku == null ? "" : Json.str(sku, "goodsName"),
                        "imageUrl", sku == null ? null : Json.str(sku, "imageUrl")));
                continue;
            }
            if (!inStock(sku)) {
                line.addProperty("isSelected", 0);
            }
            byCounter.computeIfAbsent(Json.num(line, "counterId"), k -> new ArrayList<>()).add(line);
        }
        JsonArray counters = new JsonArray();
        BigDecimal allTotal = BigDecimal.ZERO.setScale(2);
        BigDecimal cutDown = BigDecimal.ZERO.setScale(2);
        boolean allSelected = true;
        for (Map.Entry<Long, List<JsonObject>> e : byCounter.entrySet()) {
            JsonObject counter = store.byId("counters", e.getKey());
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            BigDecimal maxFreight = BigDecimal.ZERO.setScale(2);
            BigDecimal anyFreight = BigDecimal.ZERO.setScale(2);
            long selectNumber = 0;
            JsonArray plain = new JsonArray();
            Map<Long, JsonArray> byActivity = new LinkedHashMap<>();
            JsonArray skus = new JsonArray();
            for (JsonObject line : e.getValue()) {
                JsonObject sku = store.byId("counterSkus", Json.num(line, "counterSkuId"));
                JsonObject item = lineView(store, line, sku);
                skus.add(item);
                JsonObject team = store.first("teamBuyActivities", a -> Json.num(a, "counterSkuId") == Json.num(sku, "id"));
                if (team == null) {
                    plain.add(item);
                } else {
                    byActivity.computeIfAbsent(Json.num(team, "id"), k -> new JsonArray()).add(item);
                }
                BigDecimal freight = money(sku, "freight");
                anyFreight = anyFreight.max(freight);
                if (Json.num(line, "isSelected") == 1) {
                    long n = Json.num(line, "goodsNumber");
                    total = total.add(money(sku, "salePrice").multiply(BigDecimal.valueOf(n)));
                    selectNumber += n;
                    maxFreight = maxFreight.max(freight);
                    if (Json.has(sku, "vipPrice")) {
                        cutDown = cutDown.add(money(sku, "salePrice").subtract(money(sku, "vipPrice")).max(BigDecimal.ZERO)
                                .multiply(BigDecimal.valueOf(n)));
                    }
                } else if (inStock(sku)) {
                    allSelected = false;
                }
            }
            JsonArray activitys = new JsonArray();
            if (plain.size() > 0) {
                activitys.add(Json.obj("activityId", 0, "activityType", 0, "activityStyle", 0, "skus", plain));
            }
            for (Map.Entry<Long, JsonArray> a : byActivity.entrySet()) {
                JsonObject team = store.byId("teamBuyActivities", a.getKey());
                activitys.add(Json.obj("activityId", a.getKey(), "activityType", 6, "activityStyle", 0, "activityName", "拼团",
                        "activityTitle", Json.str(team, "teamCount") + "人拼团 ¥" + money(team, "teamBuyPrice"),
                        "cartTip", "去拼团", "surplusSeconds", 0, "skus", a.getValue()));
            }
            BigDecimal freight = total.compareTo(OrderPaths.FREE_FREIGHT_FROM) < 0 ? maxFreight : BigDecimal.ZERO.setScale(2);
            String shipping = null;
            if (anyFreight.signum() > 0) {
                shipping = total.compareTo(OrderPaths.FREE_FREIGHT_FROM) >= 0 ? "已满" + OrderPaths.FREE_FREIGHT_FROM + "元，免运费"
                        : "满" + OrderPaths.FREE_FREIGHT_FROM + "元免运费，还差¥" + OrderPaths.FREE_FREIGHT_FROM.subtract(total).setScale(2);
            }
            allTotal = allTotal.add(total);
            counters.add(Json.obj("counterId", e.getKey(),
                    "counterName", counter == null ? "专柜" + e.getKey() : Json.str(counter, "name"),
                    "counterNameShort", counter == null ? "" : Json.str(counter, "counterNameShort"),
                    "counterLogoUrl", counter == null ? null : Json.str(counter, "logoUrl"),
                    "totalPrice", total, "payment", total.add(freight), "freight", freight,
                    "selectNumber", selectNumber, "isSelectedGoodsNumber", selectNumber,
                    "isSelected", isAllSelected(store, e.getValue()) ? 1 : 0,
                    "acquireDiscountFlag", store.first("discountBatches", b -> Json.num(b, "counterId") == e.getKey()) != null,
                    "freeShippingView", shipping, "fullMailView", shipping,
                    "isFullPiece", total.compareTo(OrderPaths.FREE_FREIGHT_FROM) < 0,
                    "activityCutDown", 0, "activitys", activitys, "skus", skus));
        }
        JsonObject cart = store.config().getAsJsonObject("cart");
        return Json.obj("counters", counters, "overdueList", overdue, "totalPrice", allTotal,
                "totalCutDownPrice", cutDown.signum() == 0 ? BigDecimal.ZERO : cutDown,
                "vipCartsSloganAmount", cart.get("vipCartsSloganAmount"), "vipYearFee", cart.get("vipYearFee"),
                "isSelected", allSelected && counters.size() > 0 ? 1 : 0);
    }

    /** A line as CartSku. */
    private static JsonObject lineView(Store store, JsonObject line, JsonObject sku) {
        long goodsId = Json.num(sku, "goodsId");
        long counterId = Json.num(sku, "counterId");
        long stock = Json.num(sku, "inventoryQuantity");
        long buyCount = buyCount(sku);
        JsonObject item = Json.pick(sku, "skuId", "counterId", "goodsName", "imageUrl", "attributeValue", "limitBuyNum");
        item.addProperty("cartId", Json.num(line, "id"));
        item.addProperty("counterSkuId", Json.num(sku, "id"));
        item.addProperty("goodsNumber", Json.num(line, "goodsNumber"));
        item.addProperty("isSelected", Json.num(line, "isSelected"));
        item.addProperty("inventoryQuantity", stock);
        item.addProperty("buyCount", buyCount);
        item.addProperty("attributeName", Json.str(sku, "attributeValue"));
        item.add("salePrice", Json.tree(money(sku, "salePrice")));
        if (Json.has(sku, "vipPrice")) {
            item.add("vipPrice", Json.tree(money(sku, "vipPrice")));
        }
        item.addProperty("showVipPriceFlag", false);
        item.addProperty("chooseAttributesFlag", store.count("counterSkus", s -> Json.num(s, "goodsId") == goodsId
                && Json.num(s, "counterId") == counterId && Json.num(s, "status") == 1) > 1);
        item.addProperty("isAlarmInventory", stock > 0 && stock <= 5 ? 1 : 0);
        item.addProperty("alarmInventoryMessage", "最多只能购买" + buyCount + "件");
        item.add("gift", new JsonArray());
        return item;
    }

    /** The user's cart lines. */
    private static List<JsonObject> lines(Call call) {
        return call.store().ofUser("carts", call.userId());
    }

    private static JsonObject line(Call call, long cartId) {
        return call.store().first("carts", c -> Json.num(c, "userId") == call.userId() && Json.num(c, "id") == cartId);
    }

    /** After a change: the cart again (CartChangerGoodsNumber / CartDeleteResponse.DataBean). */
    private static JsonObject refreshed(Call call) {
        JsonObject data = cartData(call);
        return Json.obj("refreshData", data, "totalPrice", data.get("totalPrice"), "totalCutDownPrice", data.get("totalCutDownPrice"));
    }

    private static JsonObject counterOf(JsonObject cartData, long counterId) {
        for (JsonElement c : cartData.getAsJsonArray("counters")) {
            if (Json.num(c.getAsJsonObject(), "counterId") == counterId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isAllSelected(Store store, List<JsonObject> lines) {
        for (JsonObject line : lines) {
            if (Json.num(line, "isSelected") != 1 && inStock(store.byId("counterSkus", Json.num(line, "counterSkuId")))) {
                return false;
            }
        }
        return true;
    }

    private static boolean inStock(JsonObject sku) {
        return sku != null && Json.num(sku, "status") == 1 && Json.num(sku, "inventoryQuantity") > 0;
    }

    /** The most a line of the SKU may hold: its stock, and its purchase limit when it has one. */
    private static long buyCount(JsonObject sku) {
        long stock = Json.num(sku, "inventoryQuantity");
        long limit = Json.num(sku, "limitBuyNum");
        return limit > 0 ? Math.min(limit, stock) : stock;
    }

    /** Why this number of the SKU can't be bought, or null. */
    private static String tooMany(JsonObject sku, long number) {
        long limit = Json.num(sku, "limitBuyNum");
        if (limit > 0 && number > limit) {
            return "该商品限购" + limit + "件";
        }
        if (number > Json.num(sku, "inventoryQuantity")) {
            return "商品库存不足";
        }
        return null;
    }

    private static boolean canClaim(Call call, JsonObject batch) {
        String code = Json.str(batch, "batchCode");
        long held = call.store().count("userCoupons", c -> Json.num(c, "userId") == call.userId() && code.equals(Json.str(c, "batchCode")));
        long limit = Json.has(batch, "limitPerUser") ? Json.num(batch, "limitPerUser") : 1;
        return held < limit && Json.num(batch, "stock") > 0;
    }

    /** A coupon batch as CouponsUnusedResp.DataBean / CouponsCenterResp.DataBean. */
    private static JsonObject batchView(JsonObject batch) {
        JsonObject view = Json.pick(batch, "batchCode", "discountName", "discountType", "typeLabel", "titleLabel", "type",
                "timeSlice", "description", "beginTime", "endTime");
        view.add("discountAmount", Json.tree(money(batch, "discountAmount")));
        view.addProperty("amountCondition", Json.num(batch, "amountCondition"));
        view.add("counterSkuList", new JsonArray());
        return view;
    }

    private static BigDecimal money(JsonObject o, String key) {
        return BigDecimal.valueOf(Json.dec(o, key)).setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }
}
