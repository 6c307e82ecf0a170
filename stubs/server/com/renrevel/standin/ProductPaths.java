/*
 * Part of the backend's stand-in (stubs/server): the product paths — the product page (goods, its
 * counters, attributes and SKUs with stock, prices and the team-buy activity), recommendations,
 * reviews, product and delivery notes, posts showing the goods, favourites, share cards and the
 * list of team-buy goods.
 *
 * Kinds in the Store (standin-data.json):
 *   goods            id, goodsName, title, description, countryName, countryImageUrl, foreignPriceFlag,
 *                    imageList [{imageUrl, videoUrl}], goodsDetail [{imageUrl, imageWidth, imageHeight}],
 *                    attributes [{attributeName, attributeData [{id, attributeValue}]}]
 *   counterSkus      id (= counterSkuId), skuId, counterId, goodsId, skuCode, goodsName, imageUrl, salePrice,
 *                    linePrice, vipPrice (member price; cutDownPrice = salePrice - vipPrice),
 *                    attributeIds (value ids: "11", or "11,22" for two attributes),
 *                    attributeValue, inventoryQuantity (stock), status (1 on sale), isCart (1 may go to the
 *                    cart), limitBuyNum (0 no limit), freight, viewName (freight text), activityNames,
 *                    shareProfitFlag, returnAmount (分享赚), agentReturnAmount (分销赚, shown to agents:
 *                    users.agentFlag 1 get agentInfo {agentFlag, mobile} on the page)
 *   counters         id, name, counterNameShort, logoUrl, branchId, bondedFlag, deliveryDescribeIds [id]
 *   goodsDescribes   id, branchId, title, describe (商品说明 of a branch's counters)
 *   deliveryDescribes id, title, describe (配送说明)
 *   teamBuyActivities id, counterSkuId, teamBuyPrice, teamCount (people a group needs), hours (a group's
 *                    time), inventory (team-buy stock), ruleNames, rules [String]
 *   teamBuyings      id (= buyRecordId), activityId, userId (who started it), memberIds [userId],
 *                    surplusSeconds (seed: time left at start-up; endTime (ms) is set from it on first read)
 *   collections      userId, counterSkuId (favourites; personal/collectionGoods toggles them)
 *   shares           userId, shareId, shareType (shares reported done)
 *   browses          userId, counterSkuId, updateDate (products the user opened)
 * and it reads config.vipOffer {vipSlogan, expecteSaved (a member's saving in a year)},
 * goodsEvaluations (reviews: userId, counterSkuId, score, content, evaluationImages,
 * createDate), posts (skuIds, views, userId, title), postLikes, users and config.systemConfigInfo.
 *
 * The page answers ProductDetail: sku (the goods), currentCounter / allCounters, goodsDetail,
 * attributes (each value's status: "1" in stock, "0" sold out, "-1" none), checkAttr (for two
 * attributes: value id -> other value id -> 1 / 0 / -1), skuAttributes (the first attribute's
 * pictures), skuRelationMap (attributeIds -> the counter's SKU) and selectedSku. Every SKU carries
 * activityInfo: type 6 with the team-buy price and open groups when it has a running team-buy
 * activity, else type 0.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ProductPaths {

    /** Page size of the team-buy goods list (the screen ends loading below 20). */
    static final int TEAM_PAGE_SIZE = 20;

    private ProductPaths() {
    }

    public static void register(StandInServer server) {
        server.path("counterSku/skuDetailThirdVersion", ProductPaths::detail);
        server.path("counterSku/findSkuDetailRecommend", ProductPaths::recommend);
        server.path("counterSku/goodscommentList", ProductPaths::comments);
        server.path("counterSku/listGoodsDescribesByBranchId", ProductPaths::goodsDescribes);
        server.path("counterSku/listGoodsDeliveryDescribe", ProductPaths::deliveryDescribes);
        server.path("communitycontent/skuCommunityContentList", ProductPaths::skuPosts);
        server.path("activity/teamBuyingGoodsList", ProductPaths::teamBuyingGoods);
        server.userPath("personal/collectionGoods", ProductPaths::collect);
        server.userPath("user/appUserShare", ProductPaths::share);
        server.userPath("user/appUserShareDone", ProductPaths::shareDone);
    }

    // counterSku/skuDetailThirdVersion {id}: the product page of a counter SKU
    static void detail(Call call) {
        Store store = call.store();
        JsonObject sku = store.byId("counterSkus", call.paramLong("id", 0));
        JsonObject goods = sku == null ? null : store.byId("goods", Json.num(sku, "goodsId"));
        if (goods == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        long goodsId = Json.num(goods, "id");
        long counterId = Json.num(sku, "counterId");
        List<JsonObject> siblings = store.where("counterSkus", s -> Json.num(s, "goodsId") == goodsId && Json.num(s, "counterId") == counterId);

        JsonObject relation = new JsonObject();
        for (JsonObject s : siblings) {
            relation.add(Json.str(s, "attributeIds"), skuView(call, s));
        }
        JsonArray allCounters = new JsonArray();
        Set<Long> counterIds = new LinkedHashSet<>();
        for (JsonObject s : store.where("counterSkus", s -> Json.num(s, "goodsId") == goodsId)) {
            counterIds.add(Json.num(s, "counterId"));
        }
        for (long id : counterIds) {
            JsonObject same = store.first("counterSkus", s -> Json.num(s, "goodsId") == goodsId && Json.num(s, "counterId") == id
                    && String.valueOf(Json.str(s, "attributeIds")).equals(Json.str(sku, "attributeIds")));
            if (same == null) {
                same = store.first("counterSkus", s -> Json.num(s, "goodsId") == goodsId && Json.num(s, "counterId") == id);
            }
            allCounters.add(counterView(store, same, id == counterId));
        }

        JsonObject goodsView = Json.pick(goods, "goodsName", "title", "description", "countryName", "countryImageUrl",
                "foreignPriceFlag", "imageList");
        goodsView.addProperty("collectionFlag", call.user() != null && collected(store, call.userId(), Json.num(sku, "id")));

        JsonObject data = new JsonObject();
        data.add("sku", goodsView);
        data.add("currentCounter", counterView(store, sku, true));
        data.add("allCounters", allCounters);
        data.add("goodsDetail", goods.has("goodsDetail") ? goods.get("goodsDetail") : new JsonArray());
        data.add("attributes", attributes(goods, siblings));
        data.add("checkAttr", checkAttr(goods, siblings));
        data.add("skuAttributes", colours(goods, siblings));
        data.add("skuRelationMap", relation);
        data.addProperty("selectedSku", Json.str(sku, "attributeIds"));
        if (call.user() != null && Json.num(call.user(), "agentFlag") == 1) {
            data.add("agentInfo", Json.obj("agentFlag", true, "mobile", Json.str(call.user(), "mobile")));
        }

        if (call.user() != null) {
            long skuId = Json.num(sku, "id");
            store.remove("browses", o -> Json.num(o, "userId") == call.userId() && Json.num(o, "counterSkuId") == skuId);
            store.add("browses", Json.obj("userId", call.userId(), "counterSkuId", skuId, "updateDate", now()));
        }
        call.ok(data);
    }

    // counterSku/findSkuDetailRecommend {counterSkuId}: other goods on sale (SkuList items)
    static void recommend(Call call) {
        Store store = call.store();
        JsonObject sku = store.byId("counterSkus", call.paramLong("counterSkuId", 0));
        if (sku == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        long goodsId = Json.num(sku, "goodsId");
        Set<Long> seen = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject s : store.where("counterSkus", s -> Json.num(s, "goodsId") != goodsId && Json.num(s, "status") == 1)) {
            if (seen.add(Json.num(s, "goodsId")) && list.size() < 10) {
                JsonObject item = Json.pick(s, "id", "skuId", "counterId", "goodsName", "imageUrl");
                item.addProperty("salePrice", Json.money(Json.dec(s, "salePrice")));
                item.addProperty("linePrice", Json.money(Json.dec(s, "linePrice")));
                item.addProperty("counterSkuId", Json.num(s, "id"));
                item.addProperty("skuName", Json.str(s, "goodsName"));
                list.add(item);
            }
        }
        call.ok(list);
    }

    // counterSku/goodscommentList {counterSkuId, pageNo, pageSize}: the reviews of the goods, newest first
    static void comments(Call call) {
        Store store = call.store();
        JsonObject sku = store.byId("counterSkus", call.paramLong("counterSkuId", 0));
        if (sku == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        long goodsId = Json.num(sku, "goodsId");
        List<JsonObject> reviews = store.where("goodsEvaluations", r -> {
            JsonObject reviewed = store.byId("counterSkus", Json.num(r, "counterSkuId"));
            return reviewed != null && Json.num(reviewed, "goodsId") == goodsId;
        });
        reviews.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Json.str(r, "createDate")))
                .thenComparingLong(r -> Json.num(r, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject r : page(reviews, call.paramInt("pageNo", 1), call.paramInt("pageSize", 10))) {
            JsonObject reviewed = store.byId("counterSkus", Json.num(r, "counterSkuId"));
            JsonObject counter = store.byId("counters", Json.num(reviewed, "counterId"));
            JsonObject user = store.user(Json.num(r, "userId"));
            JsonObject item = Json.pick(r, "content", "score", "createDate");
            item.add("appUser", user == null ? null : Json.pick(user, "name", "avatar", "communityLevel"));
            item.addProperty("counterName", counter == null ? "" : Json.str(counter, "name"));
            item.addProperty("skuName", Json.str(reviewed, "goodsName"));
            JsonArray images = new JsonArray();
            if (r.has("evaluationImages") && r.get("evaluationImages").isJsonArray()) {
                for (JsonElement image : r.getAsJsonArray("evaluationImages")) {
                    images.add(Json.pick(image.getAsJsonObject(), "imageUrl"));
                }
            }
            item.add("evaluationImages", images);
            list.add(item);
        }
        call.ok(list);
    }

    // counterSku/listGoodsDescribesByBranchId {branchId}: 商品说明
    static void goodsDescribes(Call call) {
        long branchId = call.paramLong("branchId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject d : call.store().where("goodsDescribes", o -> Json.num(o, "branchId") == branchId)) {
            list.add(Json.pick(d, "title", "describe"));
        }
        call.ok(list);
    }

    // counterSku/listGoodsDeliveryDescribe, param "[1, 2]" (the ids): 配送说明
    static void deliveryDescribes(Call call) {
        JsonArray list = new JsonArray();
        if (call.paramJson() != null && call.paramJson().isJsonArray()) {
            for (JsonElement id : call.paramJson().getAsJsonArray()) {
                JsonObject d = call.store().byId("deliveryDescribes", id.getAsLong());
                if (d != null) {
                    list.add(Json.pick(d, "title", "describe"));
                }
            }
        }
        call.ok(list);
    }

    // communitycontent/skuCommunityContentList {pageNo, counterSkuId, pageSize}: posts showing the goods
    static void skuPosts(Call call) {
        Store store = call.store();
        long counterSkuId = call.paramLong("counterSkuId", 0);
        List<JsonObject> posts = store.where("posts", p -> {
            if (!p.has("skuIds") || !p.get("skuIds").isJsonArray()) {
                return false;
            }
            for (JsonElement id : p.getAsJsonArray("skuIds")) {
                if (id.getAsLong() == counterSkuId) {
                    return true;
                }
            }
            return false;
        });
        posts.sort(Comparator.comparingLong((JsonObject p) -> Json.num(p, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : page(posts, call.paramInt("pageNo", 1), call.paramInt("pageSize", 10))) {
            long postId = Json.num(p, "id");
            JsonObject author = store.user(Json.num(p, "userId"));
            JsonObject item = Json.pick(p, "id", "title");
            if (p.has("views") && p.getAsJsonArray("views").size() > 0) {
                JsonObject view = p.getAsJsonArray("views").get(0).getAsJsonObject();
                item.addProperty("viewUrl", Json.str(view, "viewUrl"));
                item.addProperty("width", Json.num(view, "width"));
                item.addProperty("height", Json.num(view, "height"));
            }
            item.addProperty("avatar", author == null ? "" : Json.str(author, "avatar"));
            item.addProperty("userName", author == null ? "" : Json.str(author, "name"));
            item.addProperty("levelName", author == null ? "" : "LV" + Json.num(author, "communityLevel"));
            item.addProperty("likeCount", store.count("postLikes", l -> Json.num(l, "postId") == postId));
            list.add(item);
        }
        call.ok(list);
    }

    // activity/teamBuyingGoodsList {pageNo}: the goods with a running team-buy activity (GroupGoodsBean)
    static void teamBuyingGoods(Call call) {
        Store store = call.store();
        List<JsonObject> activities = store.list("teamBuyActivities");
        JsonArray list = new JsonArray();
        for (JsonObject a : page(new ArrayList<>(activities), call.paramInt("pageNo", 1), TEAM_PAGE_SIZE)) {
            JsonObject sku = store.byId("counterSkus", Json.num(a, "counterSkuId"));
            if (sku == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("activityId", Json.str(a, "id"));
            item.addProperty("counterSkuId", Json.num(sku, "id"));
            item.addProperty("goodsName", Json.str(sku, "goodsName"));
            item.addProperty("imageUrl", Json.str(sku, "imageUrl"));
            item.addProperty("attribute", Json.str(sku, "attributeValue"));
            item.addProperty("activityPrice", Json.money(Json.dec(a, "teamBuyPrice")));
            item.addProperty("originalActivityPrice", Json.money(Json.dec(sku, "salePrice")));
            item.addProperty("teamCount", Json.str(a, "teamCount"));
            item.addProperty("teamBuyingHours", Json.str(a, "hours"));
            item.addProperty("teamBuyingInventory", Json.str(a, "inventory"));
            item.addProperty("activityStatus", Json.num(a, "inventory") > 0 ? "1" : "2");
            list.add(item);
        }
        call.ok(list);
    }

    // personal/collectionGoods {counterSkuId}: adds the SKU to the favourites, or takes it out when there
    static void collect(Call call) {
        Store store = call.store();
        long counterSkuId = call.paramLong("counterSkuId", 0);
        if (store.byId("counterSkus", counterSkuId) == null) {
            call.fail("商品不存在或已下架");
            return;
        }
        long userId = call.userId();
        if (store.remove("collections", o -> Json.num(o, "userId") == userId && Json.num(o, "counterSkuId") == counterSkuId) > 0) {
            call.okMessage("取消收藏", null);
        } else {
            store.add("collections", Json.obj("userId", userId, "counterSkuId", counterSkuId, "createDate", now()));
            call.okMessage("收藏成功", null);
        }
    }

    // user/appUserShare {shareId, shareType}: the card to share — 1 goods, 4 share-money card, 9 team-buy
    // activity, 3 post, 5 inviting friends and 8 the member page (the H5 page carrying the sharing user);
    // other kinds share the app's home page
    static void share(Call call) {
        Store store = call.store();
        int type = call.paramInt("shareType", 0);
        long shareId = call.paramLong("shareId", 0);
        JsonObject config = store.config().getAsJsonObject("systemConfigInfo");
        String goodsUrl = Json.str(config, "goods_detail_h5_url");
        JsonObject card = new JsonObject();
        if (type == 1 || type == 4 || type == 9) {
            JsonObject activity = type == 9 ? store.byId("teamBuyActivities", shareId) : null;
            JsonObject sku = store.byId("counterSkus", type == 9 ? Json.num(activity, "counterSkuId") : shareId);
            if (sku == null || (type == 9 && activity == null)) {
                call.fail("分享的商品不存在");
                return;
            }
            JsonObject goods = store.byId("goods", Json.num(sku, "goodsId"));
            card.addProperty("title", type == 9 ? Json.money(Json.dec(activity, "teamBuyPrice")) + "元拼 " + Json.str(sku, "goodsName")
                    : Json.str(sku, "goodsName"));
            card.addProperty("text", goods != null && Json.has(goods, "title") ? Json.str(goods, "title") : "好物推荐");
            card.addProperty("image", Json.str(sku, "imageUrl"));
            card.addProperty("link", goodsUrl + Json.num(sku, "id") + "/share/" + call.userId());
            card.addProperty("price", Json.money(Json.dec(sku, "salePrice")));
            if (Json.has(sku, "returnAmount")) {
                card.addProperty("returnAmount", Json.money(Json.dec(sku, "returnAmount")));
            }
            card.addProperty("countryImageUrl", goods == null ? null : Json.str(goods, "countryImageUrl"));
        } else if (type == 3) {
            JsonObject post = store.byId("posts", shareId);
            if (post == null) {
                call.fail("分享的内容不存在");
                return;
            }
            card.addProperty("title", Json.str(post, "title"));
            card.addProperty("text", Json.str(post, "content"));
            String image = "";
            if (post.has("views") && post.getAsJsonArray("views").size() > 0) {
                image = Json.str(post.getAsJsonArray("views").get(0).getAsJsonObject(), "viewUrl");
            }
            card.addProperty("image", image);
            card.addProperty("link", Json.str(config, "homePageUrl"));
        } else if (type == 5 || type == 8) {
            JsonObject user = call.user();
            card.addProperty("title", Json.str(user, "name") + (type == 5 ? " 邀你来番瓜，注册得" + Json.str(config, "inviteTotalSeedsCount") + "番瓜子"
                    : " 邀你开通番瓜会员"));
            card.addProperty("text", type == 5 ? "逛专柜，上番瓜" : Json.str(store.config().getAsJsonObject("vipOffer"), "vipSlogan"));
            card.addProperty("image", Json.str(user, "avatar"));
            card.addProperty("link", Json.str(config.getAsJsonObject("domain"), "real_h5_url") + (type == 5 ? "/#/yq" : "/#/member")
                    + "/share/" + call.userId());
        } else {
            card.addProperty("title", "番瓜");
            card.addProperty("text", "逛专柜，上番瓜");
            card.addProperty("image", "");
            card.addProperty("link", Json.str(config, "homePageUrl"));
        }
        call.ok(card);
    }

    // user/appUserShareDone {shareId, shareType}: records a finished share
    static void shareDone(Call call) {
        call.store().add("shares", Json.obj("userId", call.userId(), "shareId", call.paramString("shareId"),
                "shareType", call.paramInt("shareType", 0), "createDate", now()));
        call.ok();
    }

    // ---- views

    /** A counter SKU as ProductSkuRelationMap. */
    private static JsonObject skuView(Call call, JsonObject s) {
        Store store = call.store();
        JsonObject view = Json.pick(s, "id", "skuId", "counterId", "skuCode", "goodsName", "attributeValue", "imageUrl",
                "salePrice", "linePrice", "vipPrice", "inventoryQuantity", "status", "isCart", "limitBuyNum", "freight",
                "viewName", "activityNames", "shareProfitFlag", "returnAmount", "agentReturnAmount");
        for (String price : new String[]{"salePrice", "linePrice", "vipPrice", "freight", "returnAmount"}) {
            if (Json.has(s, price)) {
                view.addProperty(price, Json.money(Json.dec(s, price)));
            }
        }
        if (Json.has(s, "vipPrice")) {
            view.addProperty("cutDownPrice", Json.money(Json.dec(s, "salePrice") - Json.dec(s, "vipPrice")));
        }
        JsonObject vip = store.config().getAsJsonObject("vipOffer");
        view.addProperty("vipSlogan", Json.str(vip, "vipSlogan"));
        view.addProperty("expecteSaved", Json.money(Json.dec(vip, "expecteSaved")));
        long id = Json.num(s, "id");
        view.addProperty("counterSkuId", id);
        JsonObject counter = store.byId("counters", Json.num(s, "counterId"));
        if (counter != null) {
            view.addProperty("counterNameShort", Json.str(counter, "counterNameShort"));
            view.addProperty("counterLogoUrl", Json.str(counter, "logoUrl"));
            view.addProperty("branchId", Json.num(counter, "branchId"));
        }
        JsonObject team = teamBuy(store, id);
        JsonObject info = new JsonObject();
        if (team == null) {
            info.addProperty("id", 0);
            info.addProperty("type", 0);
            view.addProperty("activityType", 0);
        } else {
            long activityId = Json.num(team, "id");
            int joined = 0;
            for (JsonObject group : store.where("teamBuyings", g -> Json.num(g, "activityId") == activityId)) {
                joined += members(group).size();
            }
            info.addProperty("id", activityId);
            info.addProperty("type", 6);
            info.addProperty("name", "拼团");
            info.addProperty("teamBuyPrice", Json.money(Json.dec(team, "teamBuyPrice")));
            info.addProperty("teamBuyCount", Json.str(team, "teamCount"));
            info.addProperty("originPrice", Json.money(Json.dec(s, "salePrice")));
            info.addProperty("involvementCount", String.valueOf(joined));
            info.addProperty("goodsStatus", Json.num(team, "inventory") > 0 ? "0" : "2");
            info.add("teamBuying", openGroups(store, activityId, Json.num(team, "teamCount")));
            view.addProperty("activityType", 6);
            view.addProperty("teamBuyActivityId", activityId);
            view.addProperty("teamBuyPrice", Json.money(Json.dec(team, "teamBuyPrice")));
            if (!view.has("activityNames")) {
                JsonArray names = new JsonArray();
                names.add(Json.str(team, "teamCount") + "人拼团");
                view.add("activityNames", names);
            }
        }
        view.add("activityInfo", info);
        return view;
    }

    /** The counter selling a SKU, as ProductCounterList. */
    private static JsonObject counterView(Store store, JsonObject sku, boolean selected) {
        JsonObject counter = store.byId("counters", Json.num(sku, "counterId"));
        JsonObject view = counter == null ? new JsonObject()
                : Json.pick(counter, "id", "name", "counterNameShort", "branchId", "bondedFlag");
        if (counter != null) {
            view.addProperty("counterLogoUrl", Json.str(counter, "logoUrl"));
            long branchId = Json.num(counter, "branchId");
            List<String> names = new ArrayList<>();
            for (JsonObject d : store.where("goodsDescribes", o -> Json.num(o, "branchId") == branchId)) {
                names.add(Json.str(d, "title"));
            }
            view.addProperty("goodsDescribesNames", String.join(" · ", names));
            JsonArray deliveries = new JsonArray();
            List<String> deliveryNames = new ArrayList<>();
            if (counter.has("deliveryDescribeIds")) {
                for (JsonElement id : counter.getAsJsonArray("deliveryDescribeIds")) {
                    JsonObject d = store.byId("deliveryDescribes", id.getAsLong());
                    if (d != null) {
                        deliveries.add(Json.pick(d, "id", "title"));
                        deliveryNames.add(Json.str(d, "title"));
                    }
                }
            }
            view.add("goodsDeliveryDescribeList", deliveries);
            view.addProperty("goodsDeliveryDescribeNew", String.join(" · ", deliveryNames));
        }
        view.addProperty("counterSkuId", Json.num(sku, "id"));
        view.addProperty("salePrice", Json.money(Json.dec(sku, "salePrice")));
        view.addProperty("selectCounter", selected);
        view.addProperty("status", Json.num(sku, "status"));
        JsonObject team = teamBuy(store, Json.num(sku, "id"));
        if (team != null) {
            view.add("teamBuyRules", Json.obj("teamBuyRuleDescribesNames", Json.str(team, "ruleNames"),
                    "teamBuyDetailRules", team.has("rules") ? team.get("rules") : new JsonArray()));
            JsonArray names = new JsonArray();
            names.add(Json.str(team, "teamCount") + "人拼团");
            view.add("activityNames", names);
        }
        return view;
    }

    /** The goods' attributes with each value's status among the counter's SKUs. */
    private static JsonArray attributes(JsonObject goods, List<JsonObject> siblings) {
        JsonArray list = new JsonArray();
        if (!goods.has("attributes")) {
            return list;
        }
        JsonArray attrs = goods.getAsJsonArray("attributes");
        for (int i = 0; i < attrs.size(); i++) {
            JsonObject attr = attrs.get(i).getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement e : attr.getAsJsonArray("attributeData")) {
                JsonObject value = Json.pick(e.getAsJsonObject(), "id", "attributeValue");
                String id = Json.str(value, "id");
                int status = -1;
                for (JsonObject s : siblings) {
                    String[] ids = String.valueOf(Json.str(s, "attributeIds")).split(",");
                    if (i < ids.length && ids[i].equals(id)) {
                        status = Math.max(status, stock(s));
                    }
                }
                value.addProperty("status", String.valueOf(status));
                values.add(value);
            }
            list.add(Json.obj("attributeName", Json.str(attr, "attributeName"), "attributeData", values));
        }
        return list;
    }

    /** For two attributes: each value id -> each value id of the other attribute -> status of that SKU. */
    private static JsonObject checkAttr(JsonObject goods, List<JsonObject> siblings) {
        JsonObject map = new JsonObject();
        if (!goods.has("attributes") || goods.getAsJsonArray("attributes").size() != 2) {
            return map;
        }
        JsonArray first = goods.getAsJsonArray("attributes").get(0).getAsJsonObject().getAsJsonArray("attributeData");
        JsonArray second = goods.getAsJsonArray("attributes").get(1).getAsJsonObject().getAsJsonArray("attributeData");
        for (JsonElement a : first) {
            for (JsonElement b : second) {
                String ida = Json.str(a.getAsJsonObject(), "id");
                String idb = Json.str(b.getAsJsonObject(), "id");
                int status = -1;
                for (JsonObject s : siblings) {
                    if ((ida + "," + idb).equals(Json.str(s, "attributeIds"))) {
                        status = stock(s);
                    }
                }
                put(map, ida, idb, status);
                put(map, idb, ida, status);
            }
        }
        return map;
    }

    /** The pictures of the first attribute's values (ProductDetail.SkuAttributes). */
    private static JsonArray colours(JsonObject goods, List<JsonObject> siblings) {
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        if (!goods.has("attributes") || goods.getAsJsonArray("attributes").size() == 0) {
            return list;
        }
        JsonArray values = goods.getAsJsonArray("attributes").get(0).getAsJsonObject().getAsJsonArray("attributeData");
        for (JsonObject s : siblings) {
            String first = String.valueOf(Json.str(s, "attributeIds")).split(",")[0];
            if (seen.add(first)) {
                String name = "";
                for (JsonElement v : values) {
                    if (first.equals(Json.str(v.getAsJsonObject(), "id"))) {
                        name = Json.str(v.getAsJsonObject(), "attributeValue");
                    }
                }
                list.add(Json.obj("skuId", Json.num(s, "skuId"), "imageUrl", Json.str(s, "imageUrl"), "attributeValue", name));
            }
        }
        return list;
    }

    /** Open groups of an activity (TeamBuyingInfo): not full, time left. */
    private static JsonArray openGroups(Store store, long activityId, long teamCount) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject group : store.where("teamBuyings", g -> Json.num(g, "activityId") == activityId)) {
            if (!Json.has(group, "endTime")) {
                group.addProperty("endTime", now + Json.num(group, "surplusSeconds") * 1000);
            }
            long left = (Json.num(group, "endTime") - now) / 1000;
            long missing = teamCount - members(group).size();
            if (left <= 0 || missing <= 0) {
                continue;
            }
            JsonObject leader = store.user(Json.num(group, "userId"));
            list.add(Json.obj("buyRecordId", Json.num(group, "id"), "userId", Json.str(group, "userId"),
                    "surplusTime", left, "surplusCount", missing,
                    "username", leader == null ? "" : Json.str(leader, "name"),
                    "avatar", leader == null ? "" : Json.str(leader, "avatar")));
        }
        return list;
    }

    private static List<JsonElement> members(JsonObject group) {
        List<JsonElement> members = new ArrayList<>();
        if (group.has("memberIds") && group.get("memberIds").isJsonArray()) {
            group.getAsJsonArray("memberIds").forEach(members::add);
        }
        return members;
    }

    private static JsonObject teamBuy(Store store, long counterSkuId) {
        return store.first("teamBuyActivities", a -> Json.num(a, "counterSkuId") == counterSkuId);
    }

    /** 1 on sale with stock, 0 sold out. */
    private static int stock(JsonObject sku) {
        return Json.num(sku, "status") == 1 && Json.num(sku, "inventoryQuantity") > 0 ? 1 : 0;
    }

    private static boolean collected(Store store, long userId, long counterSkuId) {
        return store.first("collections", o -> Json.num(o, "userId") == userId && Json.num(o, "counterSkuId") == counterSkuId) != null;
    }

    private static void put(JsonObject map, String key, String inner, int value) {
        if (!map.has(key)) {
            map.add(key, new JsonObject());
        }
        map.getAsJsonObject(key).addProperty(inner, value);
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
