/*
 * Part of the backend's stand-in (stubs/server): the mine paths — what the mine tab shows besides the
 * profile (banners, market and brand pictures, the VIP saving), the favourites, the browse history
 * and its clearing, and the message centre.
 *
 * Kinds in the Store (standin-data.json):
 *   mineBanners  id, imageUrl, actionMap (BaseType: templateType, id, ...) — the banners of the mine tab
 *   mineImages   id, kind ("market" | "brand"), imageUrl, actionMap — the 直通海外 rows
 *   messages     id, title, content, picture, pushDate ("yyyy-MM-dd HH:mm"), labelName (围观, 热文, 原创,
 *                系统), userId (optional: a message to one user; without it, to everyone)
 * and it reads collections and browses (userId, counterSkuId, createDate / updateDate; ProductPaths
 * writes them when a product is favourited or opened), counterSkus, counters (name, logoUrl,
 * branchId), branches (name), users (vipWenAn) and config.newUser.vipWenAn.
 *
 * Lists are newest first, pages of 20 (pageNo from 1), as the screens expect.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MinePaths {

    static final int PAGE_SIZE = 20;

    private MinePaths() {
    }

    public static void register(StandInServer server) {
        server.path("user/findAppUserRelateSku", MinePaths::relate);
        server.userPath("personal/appuserscollection", MinePaths::favourites);
        server.userPath("personal/listUserBrower", MinePaths::history);
        server.userPath("counterSku/clearBrowseRecord", MinePaths::clearHistory);
        server.userPath("topTab/listMessage", MinePaths::messages);
    }

    // user/findAppUserRelateSku: banners, markets and brands, and what the VIP card says a member saves
    // (the user's own figure, else the one a new user gets)
    static void relate(Call call) {
        Store store = call.store();
        JsonArray markets = new JsonArray();
        JsonArray brands = new JsonArray();
        for (JsonObject image : store.list("mineImages")) {
            ("market".equals(Json.str(image, "kind")) ? markets : brands).add(Json.pick(image, "imageUrl", "actionMap"));
        }
        JsonArray banners = new JsonArray();
        for (JsonObject banner : store.list("mineBanners")) {
            banners.add(Json.pick(banner, "imageUrl", "actionMap"));
        }
        JsonObject from = call.user() != null ? call.user() : store.config().getAsJsonObject("newUser");
        call.ok(Json.obj(
                "banners", banners,
                "marketsImg", markets,
                "brandsImg", brands,
                "vipInfo", Json.obj("wenAn", Json.str(from, "vipWenAn"))));
    }

    // personal/appuserscollection {pageNo}: the favourites; counterSku.id is the SKU's counter (the
    // list's add-to-cart sends it as counterId)
    static void favourites(Call call) {
        JsonArray page = new JsonArray();
        eachSku(call, "collections", "createDate", (item, sku, counter) -> {
            JsonObject counterSku = Json.obj(
                    "id", Json.num(sku, "counterId"),
                    "skuId", Json.num(sku, "skuId"),
                    "imageUrl", Json.str(sku, "imageUrl"),
                    "salePrice", Json.money(Json.dec(sku, "salePrice")),
                    "branchName", branchName(call.store(), counter),
                    "counterImage", counter == null ? null : Json.str(counter, "logoUrl"),
                    "status", Json.num(sku, "status"));
            page.add(Json.obj("counterSkuId", Json.num(sku, "id"), "name", Json.str(sku, "goodsName"), "counterSku", counterSku));
        });
        call.ok(page);
    }

    // personal/listUserBrower {pageNo}: the products the user opened, latest first
    static void history(Call call) {
        JsonArray page = new JsonArray();
        eachSku(call, "browses", "updateDate", (item, sku, counter) -> page.add(Json.obj(
                "counterSkuId", Json.num(sku, "id"),
                "goodsName", Json.str(sku, "goodsName"),
                "imageUrl", Json.str(sku, "imageUrl"),
                "counterName", counter == null ? null : Json.str(counter, "name"),
                "counterLogoUrl", counter == null ? null : Json.str(counter, "logoUrl"),
                "branchName", branchName(call.store(), counter),
                "updateDate", Json.str(item, "updateDate"))));
        call.ok(page);
    }

    // counterSku/clearBrowseRecord: forgets the user's history
    static void clearHistory(Call call) {
        long userId = call.userId();
        call.store().remove("browses", o -> Json.num(o, "userId") == userId);
        call.ok();
    }

    // topTab/listMessage {pageNo}: the messages to everyone and to the user, latest first
    static void messages(Call call) {
        long userId = call.userId();
        List<JsonObject> list = newestFirst(call.store().where("messages",
                o -> !Json.has(o, "userId") || Json.num(o, "userId") == userId), "pushDate");
        JsonArray page = new JsonArray();
        for (JsonObject message : page(list, call.paramInt("pageNo", 1))) {
            page.add(Json.pick(message, "title", "content", "picture", "pushDate", "labelName"));
        }
        call.ok(Json.obj("messagePushs", page));
    }

    /** A product item of the user's (favourite, history) with its counter SKU and counter. */
    private interface SkuItem {
        void accept(JsonObject item, JsonObject sku, JsonObject counter);
    }

    /** The requested page (pageNo) of the user's items of this kind, latest first, whose SKU still exists. */
    private static void eachSku(Call call, String kind, String dateField, SkuItem action) {
        Store store = call.store();
        List<JsonObject> list = newestFirst(store.ofUser(kind, call.userId()), dateField);
        for (JsonObject item : page(list, call.paramInt("pageNo", 1))) {
            JsonObject sku = store.byId("counterSkus", Json.num(item, "counterSkuId"));
            if (sku != null) {
                action.accept(item, sku, store.byId("counters", Json.num(sku, "counterId")));
            }
        }
    }

    private static String branchName(Store store, JsonObject counter) {
        JsonObject branch = counter == null ? null : store.byId("branches", Json.num(counter, "branchId"));
        return branch == null ? null : Json.str(branch, "name");
    }

    /** Sorted by the date field, latest first (dates as "yyyy-MM-dd HH:mm[:ss]" sort as text); ties: later added first. */
    private static List<JsonObject> newestFirst(List<JsonObject> items, String dateField) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, dateField))).reversed());
        return sorted;
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo) {
        int from = Math.max(pageNo - 1, 0) * PAGE_SIZE;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }
}
