/*
 * Part of the backend's stand-in (stubs/server): the home paths — a market page (and the campaign /
 * template pages served the same way) with its modules, the markets to switch to, the market news,
 * the paged SKU feed under a page, a live room's status and the click reports of the home modules.
 *
 * Kinds in the Store (standin-data.json):
 *   markets      id, viewId (the market page's view id), branchId (branches.id; counters.branchId links a
 *                counter to it), city, nameShort, marketName, location, countryImage, marketLogo, backImage,
 *                panoramicLink
 *   marketPages  viewId, models [HomePage: modelCode, viewModelId, title, data [ImageData], option, ...]
 *                (a page of a market has that market's viewId), skuIds [counterSkus.id] (the products under
 *                a campaign / template page; a market page without them lists its counters' SKUs)
 *   news         id, viewId (the market page whose ticker shows it), title, counterName, imageUrl, actionMap
 *   liveRooms    id (= roomId), status (0 not live, 1 live, 2 replay), counterName, city, logo
 * and, at run time: buryPoints {userId, viewId, viewModelId, dataIndex, counterSkuId} (clicks reported).
 * It reads counterSkus (status 1 on sale) and counters (branchId).
 *
 * The market page answers HomePageMode {viewId, branchInfo (market pages), models, timestamp}; the news
 * ticker module (module1010) is filled with the page's news ({title, newsId}) and a live module's
 * (module1018) liveRoomInfoMap with its room's counter, city, logo and current status.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomePaths {

    /** The feed's page size when the app sends none. */
    static final int PAGE_SIZE = 20;

    private HomePaths() {
    }

    public static void register(StandInServer server) {
        server.path("topTab/marketpagenew", HomePaths::marketPage);
        server.path("topTab/selectBranch", HomePaths::markets);
        server.path("topTab/newsListNew", HomePaths::newsList);
        server.path("counterSku/skulist", HomePaths::skuList);
        server.path("live/livestatus", HomePaths::liveStatus);
        server.path("system/buryPoint", HomePaths::buryPoint);
    }

    // topTab/marketpagenew {marketViewId, isTest}: the page; no id (a first start) gives the first market's
    static void marketPage(Call call) {
        Store store = call.store();
        String viewId = call.paramString("marketViewId");
        if (viewId == null || viewId.isEmpty()) {
            List<JsonObject> markets = store.list("markets");
            viewId = markets.isEmpty() ? "" : Json.str(markets.get(0), "viewId");
        }
        JsonObject page = store.by("marketPages", "viewId", viewId);
        if (page == null) {
            call.fail("页面不存在");
            return;
        }
        JsonArray models = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("models")) {
            JsonObject model = e.getAsJsonObject().deepCopy();
            String code = Json.str(model, "modelCode");
            if ("module1010".equals(code)) {
                model.add("data", newsTicker(store, viewId));
            } else if ("module1018".equals(code)) {
                fillLiveRoom(store, model);
            }
            models.add(model);
        }
        JsonObject market = store.by("markets", "viewId", viewId);
        call.ok(Json.obj(
                "viewId", viewId,
                "branchInfo", market == null ? null : Json.pick(market, "city", "nameShort", "marketName", "location",
                        "countryImage", "backImage", "panoramicLink"),
                "models", models,
                "timestamp", System.currentTimeMillis()));
    }

    // topTab/selectBranch: the markets (home.entities.Market)
    static void markets(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : call.store().list("markets")) {
            list.add(Json.pick(m, "viewId", "city", "nameShort", "marketName", "location", "countryImage", "marketLogo"));
        }
        call.ok(Json.obj("list", list));
    }

    // topTab/newsListNew {newsId, pageNo}: the news of the market that shows newsId, newest first, from that
    // one on (newsId 0: all news), 20 a page
    static void newsList(Call call) {
        Store store = call.store();
        long newsId = call.paramLong("newsId", 0);
        int pageNo = Math.max(1, call.paramInt("pageNo", 1));
        JsonObject from = store.byId("news", newsId);
        String viewId = from == null ? null : Json.str(from, "viewId");
        List<JsonObject> news = store.where("news", n -> (viewId == null || viewId.equals(Json.str(n, "viewId")))
                && (newsId <= 0 || Json.num(n, "id") <= newsId));
        news.sort(Comparator.comparingLong((JsonObject n) -> Json.num(n, "id")).reversed());
        List<JsonObject> appNews = new ArrayList<>();
        for (JsonObject n : page(news, pageNo, PAGE_SIZE)) {
            appNews.add(Json.pick(n, "id", "title", "counterName", "imageUrl", "actionMap"));
        }
        call.ok(Json.obj("appNews", appNews));
    }

    // counterSku/skulist {pageNo, pageSize, paramId, orderKey, sort, resultType, skuName?}: SkuList items —
    // resultType 3: the feed under the page paramId; 0: goods named like skuName, or without one the
    // products of the template page paramId
    static void skuList(Call call) {
        if (ShoppePaths.searchSkuList(call)) {
            return;
        }
        Store store = call.store();
        int resultType = call.paramInt("resultType", 0);
        String paramId = call.paramString("paramId");
        String skuName = call.paramString("skuName");
        List<JsonObject> skus;
        if (resultType == 0 && skuName != null && !skuName.isEmpty()) {
            skus = store.where("counterSkus", s -> Json.num(s, "status") == 1
                    && Json.str(s, "goodsName") != null && Json.str(s, "goodsName").contains(skuName));
        } else {
            skus = pageSkus(store, paramId);
        }
        int pageNo = Math.max(1, call.paramInt("pageNo", 1));
        int pageSize = call.paramInt("pageSize", PAGE_SIZE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : page(skus, pageNo, pageSize)) {
            list.add(skuListItem(store, s));
        }
        call.ok(list);
    }

    // live/livestatus {roomId}: {roomId, status}
    static void liveStatus(Call call) {
        long roomId = call.paramLong("roomId", 0);
        JsonObject room = call.store().byId("liveRooms", roomId);
        if (room == null) {
            call.fail("直播间不存在");
            return;
        }
        call.ok(Json.obj("roomId", roomId, "status", Json.num(room, "status")));
    }

    // system/buryPoint {viewId, viewModelId, dataIndex, counterSkuId}: records the click
    static void buryPoint(Call call) {
        call.store().add("buryPoints", Json.obj(
                "userId", call.userId(),
                "viewId", call.paramString("viewId"),
                "viewModelId", call.paramString("viewModelId"),
                "dataIndex", call.paramString("dataIndex"),
                "counterSkuId", call.paramString("counterSkuId")));
        call.ok();
    }

    // ---- helpers

    /** The products under a page: its skuIds, else the SKUs on sale at the counters of its market. */
    private static List<JsonObject> pageSkus(Store store, String viewId) {
        List<JsonObject> skus = new ArrayList<>();
        JsonObject page = viewId == null ? null : store.by("marketPages", "viewId", viewId);
        if (page == null) {
            return skus;
        }
        if (page.has("skuIds")) {
            for (JsonElement id : page.getAsJsonArray("skuIds")) {
                JsonObject s = store.byId("counterSkus", id.getAsLong());
                if (s != null && Json.num(s, "status") == 1) {
                    skus.add(s);
                }
            }
            return skus;
        }
        JsonObject market = store.by("markets", "viewId", viewId);
        if (market == null) {
            return skus;
        }
        long branchId = Json.num(market, "branchId");
        return store.where("counterSkus", s -> {
            JsonObject counter = store.byId("counters", Json.num(s, "counterId"));
            return Json.num(s, "status") == 1 && counter != null && Json.num(counter, "branchId") == branchId;
        });
    }

    /** A counter SKU as search.entities.SkuList (id = counterSkuId). */
    static JsonObject skuListItem(Store store, JsonObject s) {
        JsonObject item = Json.pick(s, "id", "skuId", "counterId", "goodsName", "imageUrl", "activityNames");
        item.addProperty("counterSkuId", Json.num(s, "id"));
        item.addProperty("skuName", Json.str(s, "goodsName"));
        item.addProperty("salePrice", Json.money(Json.dec(s, "salePrice")));
        item.addProperty("linePrice", Json.money(Json.dec(s, "linePrice")));
        item.addProperty("currencySymbol", "¥");
        item.addProperty("foreignPrice", Json.money(Json.dec(s, "linePrice")));
        JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
        if (goods != null && Json.has(goods, "countryImageUrl")) {
            item.addProperty("countryImageUrl", Json.str(goods, "countryImageUrl"));
        }
        return item;
    }

    /** The ticker's items: the page's news, newest first ({title, newsId}). */
    private static JsonArray newsTicker(Store store, String viewId) {
        List<JsonObject> news = store.where("news", n -> viewId.equals(Json.str(n, "viewId")));
        news.sort(Comparator.comparingLong((JsonObject n) -> Json.num(n, "id")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject n : news) {
            data.add(Json.obj("title", Json.str(n, "title"), "newsId", Json.num(n, "id")));
        }
        return data;
    }

    /** Sets a live module's liveRoomInfoMap from its room (absent when the room is gone). */
    private static void fillLiveRoom(Store store, JsonObject model) {
        JsonObject option = model.has("option") ? model.getAsJsonObject("option") : null;
        JsonObject liveData = option != null && option.has("liveData") ? option.getAsJsonObject("liveData") : null;
        if (liveData == null) {
            return;
        }
        JsonObject room = store.byId("liveRooms", Json.num(liveData, "roomId"));
        if (room == null) {
            liveData.remove("liveRoomInfoMap");
        } else {
            liveData.add("liveRoomInfoMap", Json.pick(room, "status", "counterName", "city", "logo"));
        }
    }

    private static List<JsonObject> page(List<JsonObject> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }
}
