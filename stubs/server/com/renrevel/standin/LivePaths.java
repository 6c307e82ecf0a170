/*
 * Part of the backend's stand-in (stubs/server): the live paths — the live page (rooms on air, their hot goods and
 * the live labels), a live room (enter it, its audience, likes, last chats, advert image, the viewer's order to pay
 * there, its recommended goods and co-host queue) and the replays with their goods. (live/livestatus is in HomePaths,
 * the counters' video lists in ShoppePaths.) It also plays the live room's chat service (IMMessageMgr: live/imlogin,
 * imsend, immessages) and co-host service (HttpRequests: live/sendp2pmessage, addpusher).
 *
 * Kinds in the Store (standin-data.json):
 *   liveRooms  (+ counterId, title, subTitle, photo (cover), seeCount (each entering counts), likeCount (each like
 *              counts), playUrl (the stream on air), videoUrl (the recording shown when not on air), ilvbRoomId (the
 *              room's IM / RTC channel), anchorUid, roomCreator (the anchor's IM user), skuIds [counterSkus.id] (the
 *              goods shown), advertImage); status 0 is not on air
 *   liveChats  roomId, userName, userAvatar, message, sendTime (the room's chat as the room keeps it)
 *   liveMessages roomId and the channel message's fields (couponMsg {batchCode, discountAmount, discountInfo,
 *              discountName}: the anchor's coupon push)
 * and, at run time: liveQueue {roomId, userId} (viewers queued to co-host), imSigs {userId, userSig, ilvbRoomId}
 * (the userSigs live/joinlive hands out for live/imlogin);
 * and it reads counters, counterSkus (status 1 on sale), goods (countryImageUrl), labels (the live labels), orders
 * (status 10 to pay) and playbacks (ShoppePaths: the replays, videoUrl, skuIds, seeCount).
 */
package com.renrevel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class LivePaths {

    static final int PAGE_SIZE = 20;
    /** The last chats a room shows on entering. */
    static final int LAST_CHATS = 20;

    private LivePaths() {
    }

    public static void register(StandInServer server) {
        server.path("live/listlive", LivePaths::listLive);
        server.userPath("live/joinlive", LivePaths::joinLive);
        server.path("live/audiencecount", LivePaths::audienceCount);
        server.userPath("live/givethumbup", LivePaths::giveThumbUp);
        server.path("live/lastchats", LivePaths::lastChats);
        server.path("live/advertimage", LivePaths::advertImage);
        server.userPath("live/findtopayorder", LivePaths::toPayOrder);
        server.path("live/livegoods", LivePaths::liveGoods);
        server.path("live/findwaitcount", LivePaths::waitCount);
        server.path("live/imlogin", LivePaths::imLogin);
        server.userPath("live/imsend", LivePaths::imSend);
        server.path("live/immessages", LivePaths::imMessages);
        server.userPath("live/sendp2pmessage", LivePaths::sendP2pMessage);
        server.userPath("live/addpusher", LivePaths::addPusher);
        server.path("live/listLivePlaybackVideo", LivePaths::playbacks);
        server.path("live/listLivePlaybackVideoGoods", LivePaths::playbackGoods);
    }

    // live/listlive: the rooms on air {roomId, title, subTitle, photo, logo, seeCount}, their goods on sale
    // {imageUrl} and the live labels {id, labelName}
    static void listLive(Call call) {
        Store store = call.store();
        List<JsonObject> live = new ArrayList<>();
        List<JsonObject> sku = new ArrayList<>();
        for (JsonObject room : store.where("liveRooms", r -> Json.num(r, "status") != 0)) {
            JsonObject counter = store.byId("counters", Json.num(room, "counterId"));
            live.add(Json.obj("roomId", Json.num(room, "id"), "title", Json.str(room, "title"),
                    "subTitle", Json.str(room, "subTitle"), "photo", Json.str(room, "photo"),
                    "logo", counter == null ? null : Json.str(counter, "logoUrl"), "seeCount", Json.num(room, "seeCount")));
            for (JsonObject s : goods(store, room)) {
                sku.add(Json.obj("imageUrl", Json.str(s, "imageUrl")));
            }
        }
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject label : store.list("labels")) {
            labels.add(Json.obj("id", Json.num(label, "id"), "labelName", Json.str(label, "label")));
        }
        call.ok(Json.obj("live", live, "sku", sku, "liveLabels", labels));
    }

    // live/joinlive {roomId}: enters the room (counts a view); the room, its counter and the viewer with a userSig for
    // the room's chat (live/imlogin)
    static void joinLive(Call call) {
        JsonObject room = room(call);
        if (room == null) {
            return;
        }
        room.addProperty("seeCount", Json.num(room, "seeCount") + 1);
        String userSig = UUID.randomUUID().toString().replace("-", "");
        call.store().add("imSigs", Json.obj("userId", call.userId(), "userSig", userSig, "ilvbRoomId", Json.str(room, "ilvbRoomId")));
        JsonObject counter = call.store().byId("counters", Json.num(room, "counterId"));
        JsonObject user = call.user();
        call.ok(Json.obj(
                "roomId", Json.num(room, "id"),
                "status", Json.num(room, "status"),
                "ilvbRoomId", Json.str(room, "ilvbRoomId"),
                "counterId", Json.num(room, "counterId"),
                "counterName", counter == null ? null : Json.str(counter, "name"),
                "counterLogoUrl", counter == null ? null : Json.str(counter, "logoUrl"),
                "livePhoto", Json.str(room, "photo"),
                "playUrl", Json.str(room, "playUrl"),
                "videoUrl", Json.str(room, "videoUrl"),
                "watchCount", Json.num(room, "seeCount"),
                "likeCount", String.valueOf(Json.num(room, "likeCount")),
                "anchorUid", Json.num(room, "anchorUid"),
                "roomCreator", Json.str(room, "roomCreator"),
                "userId", String.valueOf(call.userId()),
                "uid", call.userId(),
                "userName", Json.str(user, "name"),
                "userAvatar", Json.str(user, "avatar"),
                "userSig", userSig));
    }

    // live/audiencecount {roomId}: {audienceCount}
    static void audienceCount(Call call) {
        JsonObject room = room(call);
        if (room != null) {
            call.ok(Json.obj("audienceCount", Json.num(room, "seeCount")));
        }
    }

    // live/givethumbup {roomId}: a like for the room on air
    static void giveThumbUp(Call call) {
        JsonObject room = room(call);
        if (room == null) {
            return;
        }
        if (Json.num(room, "status") == 0) {
            call.fail("该专柜暂无直播");
            return;
        }
        room.addProperty("likeCount", Json.num(room, "likeCount") + 1);
        call.ok();
    }

    // live/lastchats {roomId}: the room's last chats, oldest first (RoomTextMsg)
    static void lastChats(Call call) {
        JsonObject room = room(call);
        if (room == null) {
            return;
        }
        List<JsonObject> chats = call.store().where("liveChats", c -> Json.num(c, "roomId") == Json.num(room, "id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : chats.subList(Math.max(0, chats.size() - LAST_CHATS), chats.size())) {
            JsonObject msg = Json.pick(c, "userName", "userAvatar", "message", "sendTime");
            msg.addProperty("normalMsg", true);
            list.add(msg);
        }
        call.ok(list);
    }

    // live/advertimage {roomId}: {imageUrl}, no data when the room has no advert
    static void advertImage(Call call) {
        JsonObject room = room(call);
        if (room != null) {
            call.ok(Json.has(room, "advertImage") ? Json.obj("imageUrl", Json.str(room, "advertImage")) : null);
        }
    }

    // live/findtopayorder {roomId}: the viewer's latest order to pay at the room's counter, no data without one
    static void toPayOrder(Call call) {
        JsonObject room = room(call);
        if (room == null) {
            return;
        }
        Store store = call.store();
        long counterId = Json.num(room, "counterId");
        JsonObject order = null;
        for (JsonObject o : store.ofUser("orders", call.userId())) {
            if (Json.num(o, "status") == 10 && Json.num(o, "counterId") == counterId
                    && (order == null || Json.num(o, "createDate") > Json.num(order, "createDate"))) {
                order = o;
            }
        }
        if (order == null) {
            call.ok();
            return;
        }
        JsonObject counter = store.byId("counters", counterId);
        List<String> images = new ArrayList<>();
        String goodsName = null;
        long number = 0;
        for (JsonElement e : order.getAsJsonArray("orderGoods")) {
            JsonObject g = e.getAsJsonObject();
            images.add(Json.str(g, "skuMmageUrl"));
            goodsName = goodsName == null ? Json.str(g, "goodsName") : goodsName;
            number += Json.num(g, "goodsNumber");
        }
        call.ok(Json.obj(
                "orderCode", Json.str(order, "orderCode"),
                "orderBatch", Json.str(order, "orderBatch"),
                "payment", Json.dec(order, "payment"),
                "currencySymbol", "¥",
                "goodsName", goodsName,
                "goodsNumber", number,
                "billImg", images,
                "counterName", Json.str(order, "counterName"),
                "counterLogoUrl", counter == null ? null : Json.str(counter, "logoUrl")));
    }

    // live/livegoods {pageNo, roomId}: the room's goods on sale (GoodProduct), 20 a page, and how many there are
    static void liveGoods(Call call) {
        JsonObject room = room(call);
        if (room == null) {
            return;
        }
        Store store = call.store();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : goods(store, room)) {
            JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
            all.add(Json.obj(
                    "counterId", Json.num(s, "counterId"),
                    "counterSkuId", Json.num(s, "id"),
                    "skuId", Json.num(s, "skuId"),
                    "goodsId", Json.num(s, "goodsId"),
                    "skuName", Json.str(s, "goodsName"),
                    "skuImageurl", Json.str(s, "imageUrl"),
                    "salePrice", Json.dec(s, "salePrice"),
                    "currencySymbol", "¥",
                    "countryImageUrl", goods == null ? null : Json.str(goods, "countryImageUrl"),
                    "sortNum", all.size() + 1));
        }
        call.ok(Json.obj("goodsList", page(all, call.paramInt("pageNo", 1)), "totalRecords", all.size()));
    }

    // live/findwaitcount {ilvbRoomId}: {waitCount}, the length of the room's co-host queue
    static void waitCount(Call call) {
        JsonObject room = channel(call, call.paramString("ilvbRoomId"));
        if (room != null) {
            call.ok(Json.obj("waitCount", call.store().count("liveQueue", q -> Json.num(q, "roomId") == Json.num(room, "id"))));
        }
    }

    // live/imlogin {userId, userSig}: the chat login with the userSig live/joinlive gave that viewer; answers the
    // channel (ilvbRoomId) of the room it was given for
    static void imLogin(Call call) {
        JsonObject sig = call.store().first("imSigs", s -> Json.str(s, "userId").equals(call.paramString("userId"))
                && Json.str(s, "userSig").equals(call.paramString("userSig")));
        if (sig == null) {
            call.fail("聊天登录失败，请重新进入直播间");
            return;
        }
        call.ok(Json.str(sig, "ilvbRoomId"));
    }

    // live/imsend {ilvbRoomId, message}: the viewer's chat line, kept among the room's chats
    static void imSend(Call call) {
        JsonObject room = channel(call, call.paramString("ilvbRoomId"));
        if (room != null) {
            call.store().add("liveChats", Json.obj("roomId", Json.num(room, "id"), "userName", Json.str(call.user(), "name"),
                    "userAvatar", Json.str(call.user(), "avatar"), "message", call.paramString("message"),
                    "sendTime", new SimpleDateFormat("HH:mm").format(new Date())));
            call.ok();
        }
    }

    // live/immessages {ilvbRoomId, after}: the room's channel messages with an id above after, oldest first
    static void imMessages(Call call) {
        JsonObject room = channel(call, call.paramString("ilvbRoomId"));
        long after = call.paramLong("after", 0);
        if (room != null) {
            call.ok(call.store().where("liveMessages", m -> Json.num(m, "roomId") == Json.num(room, "id") && Json.num(m, "id") > after));
        }
    }

    // live/sendp2pmessage {userId (the anchor), message (LiveRoom's CommonJson {cmd, data {type, result, roomID}})}:
    // a co-host request (type request, no result) queues the viewer in the room of roomID; result cancel or end, or
    // cmd linkmicend, takes them off the queue
    static void sendP2pMessage(Call call) {
        JsonObject message = JsonParser.parseString(call.paramString("message")).getAsJsonObject();
        JsonObject data = message.getAsJsonObject("data");
        JsonObject room = channel(call, Json.str(data, "roomID"));
        if (room == null) {
            return;
        }
        leaveQueue(call, room);
        if ("request".equals(Json.str(data, "type")) && !Json.has(data, "result")) {
            call.store().add("liveQueue", Json.obj("roomId", Json.num(room, "id"), "userId", call.userId()));
        }
        call.ok();
    }

    // live/addpusher {roomId (the room's ilvbRoomId), userId}: the viewer starts pushing and leaves the queue
    static void addPusher(Call call) {
        JsonObject room = channel(call, call.paramString("roomId"));
        if (room != null) {
            leaveQueue(call, room);
            call.ok();
        }
    }

    // live/listLivePlaybackVideo {pageNo}: the replays {id, title, imageUrl, counterName}, 20 a page
    static void playbacks(Call call) {
        Store store = call.store();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.list("playbacks")) {
            JsonObject counter = store.byId("counters", Json.num(p, "counterId"));
            JsonObject item = Json.pick(p, "id", "title", "imageUrl");
            item.addProperty("counterName", counter == null ? null : Json.str(counter, "name"));
            list.add(item);
        }
        call.ok(page(list, call.paramInt("pageNo", 1)));
    }

    // live/listLivePlaybackVideoGoods {pageNo, livePlaybackVideoId}: the replay's video and a page of its goods on
    // sale; the first page counts a view
    static void playbackGoods(Call call) {
        Store store = call.store();
        JsonObject p = store.byId("playbacks", call.paramLong("livePlaybackVideoId", 0));
        if (p == null) {
            call.fail("回放不存在");
            return;
        }
        int pageNo = call.paramInt("pageNo", 1);
        if (pageNo <= 1) {
            p.addProperty("seeCount", Json.num(p, "seeCount") + 1);
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : goods(store, p)) {
            JsonObject goods = store.byId("goods", Json.num(s, "goodsId"));
            all.add(Json.obj(
                    "counterSkuId", Json.num(s, "id"),
                    "goodsName", Json.str(s, "goodsName"),
                    "imageUrl", Json.str(s, "imageUrl"),
                    "salePrice", Json.money(Json.dec(s, "salePrice")),
                    "countryImageUrl", goods == null ? null : Json.str(goods, "countryImageUrl")));
        }
        call.ok(Json.obj("livePlayback", Json.obj("videoUrl", Json.str(p, "videoUrl")),
                "goodsLists", page(all, pageNo)));
    }

    /** The room of the roomId param; answers "直播间不存在" and returns null when there is none. */
    private static JsonObject room(Call call) {
        JsonObject room = call.store().byId("liveRooms", call.paramLong("roomId", 0));
        if (room == null) {
            call.fail("直播间不存在");
        }
        return room;
    }

    /** The room whose chat channel is ilvbRoomId; answers "直播间不存在" and returns null when there is none. */
    private static JsonObject channel(Call call, String ilvbRoomId) {
        JsonObject room = call.store().by("liveRooms", "ilvbRoomId", ilvbRoomId);
        if (room == null) {
            call.fail("直播间不存在");
        }
        return room;
    }

    /** Takes the viewer off the room's co-host queue. */
    private static void leaveQueue(Call call, JsonObject room) {
        call.store().remove("liveQueue", q -> Json.num(q, "roomId") == Json.num(room, "id") && Json.num(q, "userId") == call.userId());
    }

    /** The on-sale counterSkus of a room's or replay's skuIds, in that order. */
    private static List<JsonObject> goods(Store store, JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has("skuIds")) {
            for (JsonElement e : o.getAsJsonArray("skuIds")) {
                JsonObject s = store.byId("counterSkus", e.getAsLong());
                if (s != null && Json.num(s, "status") == 1) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> all, int pageNo) {
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
