/*
 * Part of the backend's stand-in (stubs/server): the counter (专柜), category and search paths — the
 * counters A-Z, the category page, keyword search (hot words, suggestions, goods, counters), goods of a
 * category or brand, a counter's storefront (header, goods, posts, videos), a video with its goods, and
 * the mall's floors with their maps.
 *
 * Kinds in the Store (standin-data.json):
 *   counters       (+ firstLetter (A-Z list), floor (its floor number), mapRect [x, y, w, h] (its shop
 *                  on the floor map), countryImage, imageUrl (storefront cover), roomId (its live room,
 *                  liveRooms.id; 0 none), panoramicLink)
 *   goods          (+ categoryId (a third-level categories.id), brandId (brands.id))
 *   categories     id, title, parentId (0 for a first level), imageUrl
 *   brands         id, title, imageUrl
 *   categoryViews  the category page's menu: title, subtitle, defaultIcon, activeIcon, modules [{title,
 *                  dataType (0 image, 1 list), relateType (0 categories, 1 brands, 2 images), imageUrl,
 *                  imageWidth, imageHeight, actionMap, itemIds [categories / brands id] (relateType 0/1),
 *                  items [{imageUrl, actionMap}] (relateType 2)}]
 *   hotWords       word, count (searches of it; each keyword search counts)
 *   floors         branchId, floor (the floors of a mall, branches.id)
 *   playbacks      id, counterId, title, imageUrl, videoUrl, seeCount (each opening counts), liveLabelId,
 *                  skuIds [counterSkus.id] (the goods shown)
 * and it reads counterSkus, markets (by branchId), branches, liveRooms, follows (followType 1: a counter),
 * posts, postLikes, postComments, users, goodsEvaluations, orders (orderGoods: sales) and
 * config.shoppe {categoryTimestamp (when the category page last changed), sorts [ListSortVo]}.
 *
 * Sorts: orderKey / sortKey "together" (the store's order), "price" (salePrice), "salesVolumeTotal"
 * (goods ordered), "publicPraise" (reviews of a counter's goods); sort / sortValue "asc" or "desc".
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ShoppePaths {

    static final int PAGE_SIZE = 20;

    /** Where the floor maps are served (x.image().loadFile GETs them). */
    static final String MAP_URL = "https://api.shop.example/counterSku/floorMap";

    private ShoppePaths() {
    }

    public static void register(StandInServer server) {
        server.path("counterSku/counterInfoList", ShoppePaths::counters);
        server.path("topTab/listCategoryViews", ShoppePaths::categoryViews);
        server.path("counterSku/listHotSearchWord", ShoppePaths::hotWords);
        server.path("counterSku/listAssociationalWord", ShoppePaths::suggestions);
        server.path("counterSku/listSkuToCounterShow", ShoppePaths::counterSearch);
        server.path("counterSku/counterIndex", ShoppePaths::counterIndex);
        server.path("counterSku/counterSkuList", ShoppePaths::counterSkus);
        server.path("communitycontent/counterContentList", ShoppePaths::counterPosts);
        server.path("live/playbackList", ShoppePaths::playbacks);
        server.path("live/playbackDetail", ShoppePaths::playback);
        server.path("counterSku/counterSvg", ShoppePaths::floors);
        server.path("counterSku/floorMap", ShoppePaths::floorMap);
    }

    // counterSku/counterInfoList: every counter, A-Z by firstLetter (ShoppeListResponse)
    static void counters(Call call) {
        Store store = call.store();
        List<JsonObject> counters = new ArrayList<>(store.list("counters"));
        counters.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Json.str(c, "firstLetter"))));
        JsonArray infos = new JsonArray();
        for (JsonObject c : counters) {
            JsonObject market = marketOf(store, c);
            infos.add(Json.obj(
                    "counterId", Json.num(c, "id"),
                    "counterName", Json.str(c, "name"),
                    "counterLogo", Json.str(c, "logoUrl"),
                    "counterFloor", Json.num(c, "floor") + "F",
                    "city", market == null ? "" : Json.str(market, "city"),
                    "marketName", market == null ? "" : Json.str(market, "marketName"),
                    "countryImage", Json.str(c, "countryImage"),
                    "firstLetter", Json.str(c, "firstLetter")));
        }
        call.ok(Json.obj("counterInfos", infos));
    }

    // topTab/listCategoryViews: the menu with each module's items filled from categories / brands
    static void categoryViews(Call call) {
        Store store = call.store();
        JsonArray views = new JsonArray();
        for (JsonObject v : store.list("categoryViews")) {
            JsonObject view = Json.pick(v, "title", "subtitle", "defaultIcon", "activeIcon");
            JsonArray modules = new JsonArray();
            for (JsonElement e : array(v, "modules")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject module = Json.pick(m, "title", "dataType", "relateType", "imageUrl", "imageWidth", "imageHeight", "actionMap");
                long relateType = Json.num(m, "relateType");
                JsonArray items = new JsonArray();
                if (relateType == 2) {
                    for (JsonElement item : array(m, "items")) {
                        items.add(Json.pick(item.getAsJsonObject(), "imageUrl", "actionMap"));
                    }
                } else {
                    for (long id : ids(m, "itemIds")) {
                        JsonObject item = store.byId(relateType == 0 ? "categories" : "brands", id);
                        if (item != null) {
                            items.add(Json.pick(item, "id", "title", "imageUrl"));
                        }
                    }
                }
                module.add("itemList", items);
                modules.add(module);
            }
            view.add("modules", modules);
            views.add(view);
        }
        call.ok(Json.obj("categoryViews", views, "timestamp", Json.num(shoppeConfig(store), "categoryTimestamp")));
    }

    // counterSku/listHotSearchWord: the most searched words (the config's default one first)
    static void hotWords(Call call) {
        Store store = call.store();
        List<JsonObject> words = new ArrayList<>(store.list("hotWords"));
        words.sort(Comparator.comparingLong((JsonObject w) -> Json.num(w, "count")).reversed());
        Set<String> result = new LinkedHashSet<>();
        JsonObject systemConfig = store.config().getAsJsonObject("systemConfigInfo");
        String first = systemConfig == null ? null : Json.str(systemConfig, "defaultHotSearch");
        if (first != null && !first.isEmpty()) {
            result.add(first);
        }
        for (JsonObject w : words) {
            if (result.size() >= 10) {
                break;
            }
            result.add(Json.str(w, "word"));
        }
        call.ok(new ArrayList<>(result));
    }

    // counterSku/listAssociationalWord {skuName}: goods and counter names holding the text (10 at most)
    static void suggestions(Call call) {
        String text = call.paramString("skuName");
        if (text == null || text.trim().isEmpty()) {
            call.fail("请输入搜索内容");
            return;
        }
        String t = text.trim().toLowerCase(Locale.ROOT);
        Store store = call.store();
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject s : store.list("counterSkus")) {
            String name = Json.str(s, "goodsName");
            if (onSale(s) && name != null && name.toLowerCase(Locale.ROOT).contains(t)) {
                words.add(name);
            }
        }
        for (JsonObject c : store.list("counters")) {
            String name = Json.str(c, "name");
            if (name != null && name.toLowerCase(Locale.ROOT).contains(t)) {
                words.add(name);
            }
        }
        List<String> list = new ArrayList<>(words);
        call.ok(list.subList(0, Math.min(10, list.size())));
    }

    /**
     * counterSku/skulist for the search screens (HomePaths.skuList asks here first): resultType 0 with a
     * skuName (goods named like it; the word is counted for the hot words), 1 (goods of a category and its
     * sub-categories, paramId) or 2 (goods of a brand, paramId), sorted by orderKey / sort, with the
     * counters selling the same SKU. Answers and returns true, or returns false for the other lists.
     */
    static boolean searchSkuList(Call call) {
        int resultType = call.paramInt("resultType", 0);
        String skuName = call.paramString("skuName");
        boolean byName = resultType == 0 && skuName != null && !skuName.trim().isEmpty();
        if (!byName && resultType != 1 && resultType != 2) {
            return false;
        }
        Store store = call.store();
        List<JsonObject> skus;
        if (byName) {
            countSearch(store, skuName.trim());
            skus = named(store, store.list("counterSkus"), skuName);
        } else {
            long paramId = call.paramLong("paramId", 0);
            Set<Long> categoryIds = resultType == 1 ? subtree(store, paramId) : null;
            skus = store.where("counterSkus", s -> {
                JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
                return onSale(s) && goods != null && (resultType == 1
                        ? categoryIds.contains(Json.num(goods, "categoryId")) : Json.num(goods, "brandId") == paramId);
            });
        }
        sort(store, skus, call.paramString("orderKey"), call.paramString("sort"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : page(skus, call.paramInt("pageNo", 1), call.paramInt("pageSize", PAGE_SIZE))) {
            JsonObject item = HomePaths.skuListItem(store, s);
            item.add("counterList", counterLogos(store, s));
            list.add(item);
        }
        call.ok(list);
        return true;
    }

    // counterSku/listSkuToCounterShow {skuName, pageNo, pageSize, orderKey, sort}: the counters selling goods
    // named like skuName, each with those goods (SearchResultShoppe)
    static void counterSearch(Call call) {
        Store store = call.store();
        String skuName = call.paramString("skuName");
        Map<Long, List<JsonObject>> byCounter = new LinkedHashMap<>();
        for (JsonObject s : named(store, store.list("counterSkus"), skuName == null ? "" : skuName)) {
            byCounter.computeIfAbsent(Json.num(s, "counterId"), k -> new ArrayList<>()).add(s);
        }
        List<Long> counterIds = new ArrayList<>(byCounter.keySet());
        String orderKey = call.paramString("orderKey");
        Comparator<Long> order;
        if ("price".equals(orderKey)) {
            order = Comparator.comparingDouble(id -> minPrice(byCounter.get(id)));
        } else if ("publicPraise".equals(orderKey)) {
            order = Comparator.comparingLong(id -> praise(store, byCounter.get(id)));
        } else {
            order = Comparator.naturalOrder();
        }
        counterIds.sort(order);
        if ("desc".equals(call.paramString("sort")) && !"together".equals(orderKey) && orderKey != null) {
            Collections.reverse(counterIds);
        }
        int pageSize = call.paramInt("pageSize", PAGE_SIZE);
        int from = Math.min(counterIds.size(), (Math.max(1, call.paramInt("pageNo", 1)) - 1) * pageSize);
        List<JsonObject> list = new ArrayList<>();
        for (long counterId : counterIds.subList(from, Math.min(counterIds.size(), from + pageSize))) {
            JsonObject counter = store.byId("counters", counterId);
            if (counter == null) {
                continue;
            }
            JsonObject market = marketOf(store, counter);
            JsonArray skus = new JsonArray();
            for (JsonObject s : byCounter.get(counterId)) {
                skus.add(HomePaths.skuListItem(store, s));
            }
            list.add(Json.obj(
                    "counterId", counterId,
                    "counterName", Json.str(counter, "name"),
                    "counterLogoUrl", Json.str(counter, "logoUrl"),
                    "counterAddress", market == null ? "" : Json.str(market, "location") + " " + Json.num(counter, "floor") + "F",
                    "marketName", market == null ? "" : Json.str(market, "nameShort"),
                    "skuList", skus));
        }
        call.ok(list);
    }

    // counterSku/counterIndex {counterId}: {counterVo: ShoppeBean}
    static void counterIndex(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        JsonObject counter = store.byId("counters", counterId);
        if (counter == null) {
            call.fail("专柜不存在");
            return;
        }
        JsonObject market = marketOf(store, counter);
        long userId = call.userId();
        boolean followed = userId != 0 && store.first("follows", o -> Json.num(o, "userId") == userId
                && Json.num(o, "targetId") == counterId && Json.num(o, "followType") == 1) != null;
        JsonObject room = store.byId("liveRooms", Json.num(counter, "roomId"));
        JsonObject bean = Json.obj(
                "name", Json.str(counter, "name"),
                "logoUrl", Json.str(counter, "logoUrl"),
                "imageUrl", Json.str(counter, "imageUrl"),
                "city", market == null ? "" : Json.str(market, "city"),
                "marketName", market == null ? "" : Json.str(market, "marketName"),
                "location", market == null ? "" : Json.str(market, "location"),
                "floor", Json.num(counter, "floor") + "F",
                "panoramicLink", Json.str(counter, "panoramicLink"),
                "roomId", room == null ? 0 : Json.num(room, "id"),
                "counterUserId", Json.str(counter, "appUserId"),
                "concernCounter", followed,
                "listCategoryVo", categoryTree(store, counterId),
                "listSortVo", array(shoppeConfig(store), "sorts"));
        call.ok(Json.obj("counterVo", bean));
    }

    // counterSku/counterSkuList {counterId, pageNo, categoryId, skuName, sortKey, sortValue}: the counter's goods
    static void counterSkus(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        if (store.byId("counters", counterId) == null) {
            call.fail("专柜不存在");
            return;
        }
        String categoryId = call.paramString("categoryId");
        Set<Long> categoryIds = categoryId == null || categoryId.isEmpty() ? null : subtree(store, Long.parseLong(categoryId));
        List<JsonObject> skus = store.where("counterSkus", s -> {
            if (!onSale(s) || Json.num(s, "counterId") != counterId) {
                return false;
            }
            JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
            return categoryIds == null || goods != null && categoryIds.contains(Json.num(goods, "categoryId"));
        });
        String skuName = call.paramString("skuName");
        if (skuName != null && !skuName.isEmpty()) {
            skus = named(store, skus, skuName);
        }
        sort(store, skus, call.paramString("sortKey"), call.paramString("sortValue"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : page(skus, call.paramInt("pageNo", 1), PAGE_SIZE)) {
            list.add(HomePaths.skuListItem(store, s));
        }
        call.ok(list);
    }

    // communitycontent/counterContentList {pageNo, pageSize, counterId, liveLabelId}: posts showing the
    // counter's goods or by its account (counterId 0: any), under the label (liveLabelId 0: any), newest first
    static void counterPosts(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        long labelId = call.paramLong("liveLabelId", 0);
        JsonObject counter = counterId == 0 ? null : store.byId("counters", counterId);
        if (counterId != 0 && counter == null) {
            call.fail("专柜不存在");
            return;
        }
        List<JsonObject> posts = store.where("posts", p -> (counter == null || ofCounter(store, p, counter))
                && (labelId == 0 || ids(p, "labelIds").contains(labelId)));
        Collections.reverse(posts);
        long userId = call.userId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : page(posts, call.paramInt("pageNo", 1), call.paramInt("pageSize", PAGE_SIZE))) {
            long postId = Json.num(p, "id");
            JsonObject author = store.user(Json.num(p, "userId"));
            JsonArray views = array(p, "views");
            JsonObject first = views.size() == 0 ? new JsonObject() : views.get(0).getAsJsonObject();
            boolean video = Json.num(p, "contentType") == 1;
            JsonObject item = Json.pick(p, "id", "title", "content", "createDate");
            item.addProperty("itemType", video ? 1 : 2);
            item.addProperty(video ? "videoScreenshot" : "imageUrl", Json.str(first, "viewUrl"));
            if (video) {
                item.addProperty("videoDuration", Json.has(first, "duration") ? Json.str(first, "duration") : "");
            }
            item.addProperty("avatar", author == null ? null : Json.str(author, "avatar"));
            item.addProperty("username", author == null ? "" : Json.str(author, "name"));
            item.addProperty("likeCount", store.count("postLikes", o -> Json.num(o, "postId") == postId));
            item.addProperty("likeFlag", userId != 0 && store.first("postLikes", o -> Json.num(o, "postId") == postId
                    && Json.num(o, "userId") == userId) != null ? 1 : 0);
            item.addProperty("communityContentCommentCount", store.count("postComments", o -> Json.num(o, "postId") == postId));
            item.addProperty("relevantGoodsCount", ids(p, "skuIds").size());
            list.add(item);
        }
        call.ok(list);
    }

    // live/playbackList {pageNo, pageSize, counterId, liveLabelId}: the live rooms of counters that are live
    // now (status 1, id = roomId), then the recordings (status 0), of the counter (0: all) under the label (0: any)
    static void playbacks(Call call) {
        Store store = call.store();
        long counterId = call.paramLong("counterId", 0);
        long labelId = call.paramLong("liveLabelId", 0);
        List<JsonObject> videos = new ArrayList<>();
        if (labelId == 0) {
            for (JsonObject c : store.list("counters")) {
                JsonObject room = store.byId("liveRooms", Json.num(c, "roomId"));
                if ((counterId == 0 || Json.num(c, "id") == counterId) && room != null && Json.num(room, "status") == 1) {
                    JsonObject v = video(store, c, Json.obj("id", Json.num(room, "id"), "title", Json.str(c, "name") + " 直播中",
                            "imageUrl", Json.str(c, "imageUrl"), "seeCount", Json.num(room, "seeCount")), 1);
                    videos.add(v);
                }
            }
        }
        for (JsonObject p : store.list("playbacks")) {
            JsonObject c = store.byId("counters", Json.num(p, "counterId"));
            if (c != null && (counterId == 0 || Json.num(c, "id") == counterId)
                    && (labelId == 0 || Json.num(p, "liveLabelId") == labelId)) {
                videos.add(video(store, c, p, 0));
            }
        }
        call.ok(page(videos, call.paramInt("pageNo", 1), call.paramInt("pageSize", PAGE_SIZE)));
    }

    // live/playbackDetail {pageNo, pageSize, videoId, counterId}: the recording and a page of its goods;
    // the first page counts a view
    static void playback(Call call) {
        Store store = call.store();
        JsonObject p = store.byId("playbacks", call.paramLong("videoId", 0));
        JsonObject counter = p == null ? null : store.byId("counters", Json.num(p, "counterId"));
        if (counter == null) {
            call.fail("视频不存在");
            return;
        }
        int pageNo = call.paramInt("pageNo", 1);
        if (pageNo <= 1) {
            p.addProperty("seeCount", Json.num(p, "seeCount") + 1);
        }
        JsonObject market = marketOf(store, counter);
        List<JsonObject> skus = new ArrayList<>();
        for (long id : ids(p, "skuIds")) {
            JsonObject s = store.byId("counterSkus", id);
            if (s != null && onSale(s)) {
                JsonObject item = HomePaths.skuListItem(store, s);
                item.addProperty("skuTitle", Json.str(s, "goodsName"));
                skus.add(item);
            }
        }
        call.ok(Json.obj(
                "playbackVo", Json.obj(
                        "videoUrl", Json.str(p, "videoUrl"),
                        "name", Json.str(counter, "name"),
                        "logoUrl", Json.str(counter, "logoUrl"),
                        "seeCount", Json.num(p, "seeCount"),
                        "branchAddress", market == null ? "" : Json.str(market, "location")),
                "listDate", page(skus, pageNo, call.paramInt("pageSize", PAGE_SIZE))));
    }

    // counterSku/counterSvg {counterId}: the floors of the counter's mall (FloorInfo), its floor checked; a
    // floor with counters has its map
    static void floors(Call call) {
        Store store = call.store();
        JsonObject counter = store.byId("counters", call.paramLong("counterId", 0));
        if (counter == null) {
            call.fail("专柜不存在");
            return;
        }
        long branchId = Json.num(counter, "branchId");
        List<JsonObject> floors = store.where("floors", f -> Json.num(f, "branchId") == branchId);
        floors.sort(Comparator.comparingLong(f -> Json.num(f, "floor")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : floors) {
            long floor = Json.num(f, "floor");
            boolean hasShops = !store.where("counters", c -> Json.num(c, "branchId") == branchId && Json.num(c, "floor") == floor).isEmpty();
            list.add(Json.obj(
                    "floor", floor,
                    "imageUrl", hasShops ? MAP_URL + "?branchId=" + branchId + "&floor=" + floor : "",
                    "checked", floor == Json.num(counter, "floor")));
        }
        call.ok(list);
    }

    // counterSku/floorMap?branchId=&floor= (GET): the floor's map, an SVG with one path per counter (its
    // FloorShoppeInfo in the path's "data") inside the floor's outline (fill none)
    static void floorMap(Call call) {
        Store store = call.store();
        long branchId = parse(call.field("branchId"));
        long floor = parse(call.field("floor"));
        JsonObject branch = store.byId("branches", branchId);
        List<JsonObject> shops = store.where("counters", c -> Json.num(c, "branchId") == branchId && Json.num(c, "floor") == floor);
        if (branch == null || shops.isEmpty()) {
            call.send(404, "text/plain; charset=utf-8", "no such floor".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder svg = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\">\n"
                + "  <path d=\"M0 0 H400 V300 H0 Z\" fill=\"none\" stroke=\"#CCCCCC\" data=\"\"/>\n");
        String[] colours = {"#F9D5E5", "#D5E8F9", "#E5F9D5", "#F9F1D5"};
        int i = 0;
        for (JsonObject c : shops) {
            JsonObject market = marketOf(store, c);
            JsonArray rect = array(c, "mapRect");
            long x = rect.size() == 4 ? rect.get(0).getAsLong() : 20 + 100 * i;
            long y = rect.size() == 4 ? rect.get(1).getAsLong() : 20;
            long w = rect.size() == 4 ? rect.get(2).getAsLong() : 80;
            long h = rect.size() == 4 ? rect.get(3).getAsLong() : 60;
            JsonObject info = Json.obj(
                    "id", Json.num(c, "id"),
                    "counterName", Json.str(c, "name"),
                    "logo", Json.str(c, "logoUrl"),
                    "marketName", market == null ? "" : Json.str(market, "marketName"),
                    "branchName", Json.str(branch, "name"),
                    "floor", floor + "F");
            svg.append("  <path d=\"M").append(x).append(' ').append(y).append(" H").append(x + w).append(" V").append(y + h)
                    .append(" H").append(x).append(" Z\" fill=\"").append(colours[i++ % colours.length])
                    .append("\" stroke=\"#999999\" data=\"").append(Json.GSON.toJson(info).replace("&", "&amp;").replace("\"", "&quot;"))
                    .append("\"/>\n");
        }
        svg.append("</svg>\n");
        call.send(200, "image/svg+xml", svg.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    private static boolean onSale(JsonObject sku) {
        return Json.num(sku, "status") == 1;
    }

    /** The on-sale SKUs among these whose goods name holds the text (case aside). */
    private static List<JsonObject> named(Store store, List<JsonObject> skus, String text) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : skus) {
            String name = Json.str(s, "goodsName");
            if (onSale(s) && name != null && name.toLowerCase(Locale.ROOT).contains(t)) {
                found.add(s);
            }
        }
        return found;
    }

    private static void countSearch(Store store, String word) {
        JsonObject hot = store.by("hotWords", "word", word);
        if (hot == null) {
            store.add("hotWords", Json.obj("word", word, "count", 1));
        } else {
            hot.addProperty("count", Json.num(hot, "count") + 1);
        }
    }

    private static void sort(Store store, List<JsonObject> skus, String key, String order) {
        if ("price".equals(key)) {
            skus.sort(Comparator.comparingDouble(s -> Json.dec(s, "salePrice")));
        } else if ("salesVolumeTotal".equals(key)) {
            skus.sort(Comparator.comparingLong(s -> sales(store, s)));
        } else {
            return;
        }
        if ("desc".equals(order)) {
            Collections.reverse(skus);
        }
    }

    /** How many of the SKU the orders hold. */
    private static long sales(Store store, JsonObject sku) {
        long n = 0;
        for (JsonObject o : store.where("orders", o -> Json.num(o, "counterId") == Json.num(sku, "counterId"))) {
            for (JsonElement e : array(o, "orderGoods")) {
                JsonObject g = e.getAsJsonObject();
                if (Json.num(g, "skuId") == Json.num(sku, "skuId")) {
                    n += Math.max(1, Json.num(g, "goodsNumber"));
                }
            }
        }
        return n;
    }

    private static double minPrice(List<JsonObject> skus) {
        double min = Double.MAX_VALUE;
        for (JsonObject s : skus) {
            min = Math.min(min, Json.dec(s, "salePrice"));
        }
        return min;
    }

    /** The reviews of these SKUs. */
    private static long praise(Store store, List<JsonObject> skus) {
        long n = 0;
        for (JsonObject s : skus) {
            n += store.count("goodsEvaluations", e -> Json.num(e, "counterSkuId") == Json.num(s, "id"));
        }
        return n;
    }

    /** The logos of the counters selling the same SKU (search.entities.CounterLogo). */
    private static JsonArray counterLogos(Store store, JsonObject sku) {
        JsonArray logos = new JsonArray();
        for (JsonObject other : store.where("counterSkus", o -> onSale(o) && Json.num(o, "skuId") == Json.num(sku, "skuId"))) {
            JsonObject c = store.byId("counters", Json.num(other, "counterId"));
            if (c != null) {
                logos.add(Json.obj("counterLogoUrl", Json.str(c, "logoUrl"), "logoUrl", Json.str(c, "logoUrl")));
            }
        }
        return logos;
    }

    /** The category and its sub-categories (all levels). */
    private static Set<Long> subtree(Store store, long categoryId) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(categoryId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : store.list("categories")) {
                if (ids.contains(Json.num(c, "parentId")) && ids.add(Json.num(c, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /** The categories of the counter's goods as a three-level tree (CategoryVo1 / 2 / 3). */
    private static JsonArray categoryTree(Store store, long counterId) {
        Set<Long> used = new LinkedHashSet<>();
        for (JsonObject s : store.where("counterSkus", s -> onSale(s) && Json.num(s, "counterId") == counterId)) {
            JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
            for (long id = goods == null ? 0 : Json.num(goods, "categoryId"); id != 0; ) {
                used.add(id);
                JsonObject c = store.byId("categories", id);
                id = c == null ? 0 : Json.num(c, "parentId");
            }
        }
        return children(store, 0, used, 1);
    }

    private static JsonArray children(Store store, long parentId, Set<Long> used, int level) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("categories")) {
            long id = Json.num(c, "id");
            if (Json.num(c, "parentId") == parentId && used.contains(id)) {
                JsonObject vo = Json.obj("id", id, "titleName", Json.str(c, "title"));
                if (level < 3) {
                    vo.add("childCategoryVo", children(store, id, used, level + 1));
                }
                list.add(vo);
            }
        }
        return list;
    }

    /** Whether the post shows the counter's goods or is by the counter's account. */
    private static boolean ofCounter(Store store, JsonObject post, JsonObject counter) {
        if (Json.num(post, "userId") == Json.num(counter, "appUserId")) {
            return true;
        }
        for (long id : ids(post, "skuIds")) {
            JsonObject s = store.byId("counterSkus", id);
            if (s != null && Json.num(s, "counterId") == Json.num(counter, "id")) {
                return true;
            }
        }
        return false;
    }

    /** A ShoppeVideo of the counter from a recording or a live room (id, title, imageUrl, seeCount, skuIds). */
    private static JsonObject video(Store store, JsonObject counter, JsonObject source, int status) {
        JsonObject market = marketOf(store, counter);
        JsonArray goods = new JsonArray();
        for (long id : ids(source, "skuIds")) {
            JsonObject s = store.byId("counterSkus", id);
            if (s != null) {
                goods.add(Json.obj("skuTitle", Json.str(s, "goodsName"), "imageUrl", Json.str(s, "imageUrl"),
                        "currencySymbol", "¥", "foreignPrice", Json.money(Json.dec(s, "salePrice"))));
            }
        }
        return Json.obj(
                "id", Json.num(source, "id"),
                "status", status,
                "title", Json.str(source, "title"),
                "imageUrl", Json.str(source, "imageUrl"),
                "seeCount", Json.num(source, "seeCount"),
                "counterId", Json.num(counter, "id"),
                "name", Json.str(counter, "name"),
                "logoUrl", Json.str(counter, "logoUrl"),
                "marketName", market == null ? "" : Json.str(market, "nameShort"),
                "branchAddress", market == null ? "" : Json.str(market, "location"),
                "list", goods);
    }

    private static JsonObject marketOf(Store store, JsonObject counter) {
        long branchId = Json.num(counter, "branchId");
        return store.first("markets", m -> Json.num(m, "branchId") == branchId);
    }

    private static JsonObject shoppeConfig(Store store) {
        JsonObject c = store.config().getAsJsonObject("shoppe");
        return c == null ? new JsonObject() : c;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<Long> ids(JsonObject o, String key) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array(o, key)) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
