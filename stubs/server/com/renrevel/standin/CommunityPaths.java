/*
 * Part of the backend's stand-in (stubs/server): the community paths — posts (list, detail, publish,
 * delete), comments, likes, follows, labels, a post's red packet of seeds (瓜子), and the personal
 * lists (a user's posts and counts, my follows and fans, posts I commented on or liked).
 *
 * Kinds in the Store (standin-data.json):
 *   posts        id, userId, title, content, contentType (0 pictures, 1 video), location, coordinates,
 *                communityType, createDate, labelIds [label id], skuIds [counterSku id: related goods],
 *                views [{viewUrl, videoUrl, width, height, sortNum, viewType,
 *                        skus [{id, counterSkuId, skuName, direction, position}]}],
 *                redPacket {totalAmount, count, leftAmount, leftCount} (seeds the author handed out)
 *   postLikes    postId, userId
 *   postComments postId, userId, comment, createDate
 *   follows      userId (who follows), targetId, followType (0 a user, 1 a counter)
 *   labels       id, label
 *   redPacketGrabs postId, userId, amount;   redPacketCodes postId, userId, verifyCode (pending)
 *   counters     id, appUserId, name, logoUrl (a counter followed with followType 1)
 * and users.redPackageAmount (the user's seeds: what a post can hand out and what a grab adds to).
 *
 * Post lists answer community CommunityContent items: {id, title, avatar, userName, userId, likeCount,
 * likeFlag (1 when the caller likes it), communityLevel, levelName, contentType, width, height,
 * communityContentViewEntity {viewUrl, videoUrl, viewType, width, height}, createDate}.
 * Toggles answer the new state in `message`: like "0" = now liked, "1" = like taken back;
 * follow "0" = now followed, "1" = follow taken back.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CommunityPaths {

    /** Page size of the post and comment lists (the screens stop loading below 10). */
    static final int PAGE_SIZE = 10;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private CommunityPaths() {
    }

    public static void register(StandInServer server) {
        server.path("communitycontent/communityContentList", CommunityPaths::contentList);
        server.path("communitycontent/detailcommunitycontent", CommunityPaths::detail);
        server.path("communitycontent/findcommunitycontentcomment", CommunityPaths::comments);
        server.path("communitycontent/findCommiunityRelativeGoods", CommunityPaths::relativeGoods);
        server.path("communitycontent/listCommunityLabels", CommunityPaths::labels);
        server.path("communitycontent/listRecommendUser", CommunityPaths::recommendUsers);
        server.userPath("communitycontent/insertcommunitycontentcomment", CommunityPaths::comment);
        server.userPath("communitycontent/insertcommunitycontentlike", CommunityPaths::like);
        server.userPath("communitycontent/insertuserfocus", CommunityPaths::follow);
        server.userPath("communitycontent/deletecommunitycontent", CommunityPaths::delete);
        server.userPath("communitycontent/insertDefinedLabel", CommunityPaths::defineLabel);
        server.userPath("communitycontent/findRedPacket", CommunityPaths::findRedPacket);
        server.userPath("communitycontent/insertcommunitycontent", CommunityPaths::publish);
        server.userPath("communitycontent/findLikeUserCommiunityContent", CommunityPaths::followedPosts);
        server.userPath("discount/allotamount", CommunityPaths::findRedPacket);
        server.userPath("discount/aquireredpackage", CommunityPaths::grabRedPacket);
        server.path("personal/communitycontentlist", CommunityPaths::userPosts);
        server.path("personal/userandcount", CommunityPaths::userAndCount);
        server.userPath("personal/listAllFollows", CommunityPaths::myFollows);
        server.userPath("personal/listFanUsers", CommunityPaths::myFans);
        server.userPath("personal/listCommentCommunity", CommunityPaths::commentedPosts);
        server.userPath("personal/listLikeCommunity", CommunityPaths::likedPosts);
    }

    // ---- post lists ----

    // communitycontent/communityContentList {pageNo, contentType, labelIds, myCommunityContentId}:
    // newest posts sharing a label with the given ones (all posts without labels), the post itself left out.
    static void contentList(Call call) {
        Set<Long> labelIds = ids(call.param(), "labelIds");
        long except = call.paramLong("myCommunityContentId", 0);
        String contentType = call.paramString("contentType");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestPosts(call.store())) {
            if (Json.num(post, "id") == except) {
                continue;
            }
            if (contentType != null && !contentType.isEmpty() && Json.num(post, "contentType") != Long.parseLong(contentType)) {
                continue;
            }
            if (!labelIds.isEmpty() && Collections.disjoint(labelIds, ids(post, "labelIds"))) {
                continue;
            }
            posts.add(post);
        }
        call.ok(contents(call, page(posts, call.paramInt("pageNo", 1))));
    }

    // personal/communitycontentlist {pageNo, userId}: the user's posts, newest first.
    static void userPosts(Call call) {
        long userId = call.paramLong("userId", 0);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestPosts(call.store())) {
            if (Json.num(post, "userId") == userId) {
                posts.add(post);
            }
        }
        call.ok(contents(call, page(posts, call.paramInt("pageNo", 1))));
    }

    // communitycontent/findLikeUserCommiunityContent {pageNo}: posts of the users I follow.
    static void followedPosts(Call call) {
        Set<Long> followed = new LinkedHashSet<>();
        for (JsonObject f : call.store().where("follows", o -> Json.num(o, "userId") == call.userId() && Json.num(o, "followType") == 0)) {
            followed.add(Json.num(f, "targetId"));
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestPosts(call.store())) {
            if (followed.contains(Json.num(post, "userId"))) {
                posts.add(post);
            }
        }
        call.ok(contents(call, page(posts, call.paramInt("pageNo", 1))));
    }

    // personal/listCommentCommunity {pageNo}: posts I commented on.
    static void commentedPosts(Call call) {
        call.ok(contents(call, page(postsOf(call, "postComments"), call.paramInt("pageNo", 1))));
    }

    // personal/listLikeCommunity {pageNo}: posts I like.
    static void likedPosts(Call call) {
        call.ok(contents(call, page(postsOf(call, "postLikes"), call.paramInt("pageNo", 1))));
    }

    private static List<JsonObject> postsOf(Call call, String kind) {
        Set<Long> postIds = new LinkedHashSet<>();
        List<JsonObject> mine = call.store().ofUser(kind, call.userId());
        for (int i = mine.size() - 1; i >= 0; i--) {
            postIds.add(Json.num(mine.get(i), "postId"));
        }
        List<JsonObject> posts = new ArrayList<>();
        for (Long id : postIds) {
            JsonObject post = call.store().byId("posts", id);
            if (post != null) {
                posts.add(post);
            }
        }
        return posts;
    }

    // ---- one post ----

    // communitycontent/detailcommunitycontent {communityContentId}
    static void detail(Call call) {
        JsonObject post = call.store().byId("posts", call.paramLong("communityContentId", 0));
        if (post == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        Store store = call.store();
        long postId = Json.num(post, "id");
        JsonObject author = store.user(Json.num(post, "userId"));

        JsonObject appUser = new JsonObject();
        appUser.addProperty("id", Json.num(post, "userId"));
        appUser.addProperty("name", author == null ? "" : Json.str(author, "name"));
        appUser.addProperty("avatar", author == null ? null : Json.str(author, "avatar"));
        appUser.addProperty("isFollow", follows(store, call.userId(), Json.num(post, "userId"), 0));

        JsonObject info = Json.pick(post, "title", "content", "location", "createDate");
        info.addProperty("userName", author == null ? "" : Json.str(author, "name"));
        JsonArray views = new JsonArray();
        for (JsonElement e : array(post, "views")) {
            JsonObject view = Json.pick(e.getAsJsonObject(), "viewUrl", "videoUrl", "width", "height", "sortNum", "viewType");
            view.add("communityContentSkuList", array(e.getAsJsonObject(), "skus"));
            views.add(view);
        }
        info.add("communityContentViewList", views);

        JsonArray labels = new JsonArray();
        for (Long labelId : ids(post, "labelIds")) {
            JsonObject label = store.byId("labels", labelId);
            if (label != null) {
                labels.add(Json.obj("labelId", labelId, "labelName", Json.str(label, "label")));
            }
        }

        JsonObject redPacket = post.has("redPacket") ? post.getAsJsonObject("redPacket") : null;
        JsonObject data = new JsonObject();
        data.add("appUser", appUser);
        data.add("communityContentInfo", info);
        data.add("communityContentLabels", labels);
        data.add("communityContentComments", commentsOf(store, postId, 1));
        data.addProperty("countCommunityContentComment", store.count("postComments", o -> Json.num(o, "postId") == postId));
        data.addProperty("countCommunityContentLike", likeCount(store, postId));
        data.addProperty("countCommunityContentShare", Json.num(post, "shareCount"));
        data.addProperty("if_praise", liked(store, postId, call.userId()));
        data.addProperty("if_discount", redPacket != null && Json.num(redPacket, "leftCount") > 0);
        data.addProperty("relevantGoods", ids(post, "skuIds").size());
        call.ok(data);
    }

    // communitycontent/findcommunitycontentcomment {id, pageNo}: newest comments first.
    static void comments(Call call) {
        long postId = call.paramLong("id", 0);
        if (call.store().byId("posts", postId) == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        call.ok(commentsOf(call.store(), postId, call.paramInt("pageNo", 1)));
    }

    // communitycontent/insertcommunitycontentcomment {communityContentId, comment}
    static void comment(Call call) {
        long postId = call.paramLong("communityContentId", 0);
        String text = call.paramString("comment");
        if (call.store().byId("posts", postId) == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            call.fail("请输入评论内容");
            return;
        }
        call.store().add("postComments", Json.obj("postId", postId, "userId", call.userId(), "comment", text, "createDate", now()));
        call.ok();
    }

    // communitycontent/insertcommunitycontentlike {communityContentId}: toggles my like.
    static void like(Call call) {
        long postId = call.paramLong("communityContentId", 0);
        if (call.store().byId("posts", postId) == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        long userId = call.userId();
        int removed = call.store().remove("postLikes", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId);
        if (removed == 0) {
            call.store().add("postLikes", Json.obj("postId", postId, "userId", userId));
        }
        call.okMessage(removed == 0 ? "0" : "1", null);
    }

    // communitycontent/findCommiunityRelativeGoods {communityContentId}: the post's goods;
    // {skuName, pageNo} (tagging a picture): the goods whose name contains skuName, 20 a page, each with
    // skuId = its counterSku id (the id the app tags the picture with and publishes as counterSkuId).
    static void relativeGoods(Call call) {
        String skuName = call.paramString("skuName");
        if (skuName != null) {
            List<JsonObject> found = call.store().where("counterSkus", o -> Json.str(o, "goodsName") != null
                    && Json.str(o, "goodsName").contains(skuName.trim()));
            int from = Math.max(0, (call.paramInt("pageNo", 1) - 1) * 20);
            JsonArray goods = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + 20); i++) {
                JsonObject good = Json.pick(found.get(i), "id", "goodsName", "salePrice", "counterId", "imageUrl");
                good.addProperty("skuId", Json.num(good, "id"));
                goods.add(good);
            }
            call.ok(goods);
            return;
        }
        JsonObject post = call.store().byId("posts", call.paramLong("communityContentId", 0));
        if (post == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        JsonArray goods = new JsonArray();
        for (Long skuId : ids(post, "skuIds")) {
            JsonObject sku = call.store().byId("counterSkus", skuId);
            if (sku != null) {
                JsonObject good = Json.pick(sku, "id", "skuId", "goodsName", "salePrice", "counterId", "imageUrl", "countryImageUrl", "skuType");
                good.addProperty("currencySymbol", "¥");
                goods.add(good);
            }
        }
        call.ok(goods);
    }

    // communitycontent/deletecommunitycontent {id}: only the author's own post.
    static void delete(Call call) {
        long postId = call.paramLong("id", 0);
        JsonObject post = call.store().byId("posts", postId);
        if (post == null) {
            call.fail("内容不存在或已删除");
            return;
        }
        if (Json.num(post, "userId") != call.userId()) {
            call.fail("只能删除自己发布的内容");
            return;
        }
        Store store = call.store();
        store.remove("posts", o -> Json.num(o, "id") == postId);
        store.remove("postLikes", o -> Json.num(o, "postId") == postId);
        store.remove("postComments", o -> Json.num(o, "postId") == postId);
        call.okMessage("删除成功", null);
    }

    // ---- publishing ----

    // communitycontent/listCommunityLabels
    static void labels(Call call) {
        JsonArray labels = new JsonArray();
        for (JsonObject label : call.store().list("labels")) {
            labels.add(Json.pick(label, "id", "label"));
        }
        call.ok(labels);
    }

    // communitycontent/insertDefinedLabel {label}: makes the label; an existing one is answered with
    // status 500 and that label as data.
    static void defineLabel(Call call) {
        String text = call.paramString("label");
        if (text == null || text.trim().isEmpty()) {
            call.fail("请输入标签内容");
            return;
        }
        if (text.length() > 4) {
            call.fail("标签最大4个字符");
            return;
        }
        JsonObject existing = call.store().by("labels", "label", text);
        if (existing != null) {
            call.json(200, Json.obj("status", 500, "code", 0, "message", "标签已存在", "data", Json.pick(existing, "id", "label")));
            return;
        }
        JsonObject label = call.store().add("labels", Json.obj("label", text));
        call.ok(Json.pick(label, "id", "label"));
    }

    // communitycontent/findRedPacket, discount/allotamount: the seeds I can hand out with a post.
    static void findRedPacket(Call call) {
        long seeds = Json.num(call.user(), "redPackageAmount");
        call.ok(Json.obj("redPacket", seeds, "remainAmount", seeds));
    }

    // communitycontent/insertcommunitycontent InsertCommunityContentRequest: makes the post; a red
    // packet takes its seeds from the author's.
    static void publish(Call call) {
        JsonObject p = call.param();
        String title = Json.str(p, "title");
        String content = Json.str(p, "content");
        if (title == null || title.trim().isEmpty()) {
            call.fail("请输入标题");
            return;
        }
        if (content == null || content.trim().isEmpty()) {
            call.fail("请输入内容");
            return;
        }
        JsonArray labels = array(p, "communityContentLabelList");
        if (labels.size() == 0) {
            call.fail("至少选择一个标签");
            return;
        }
        JsonArray views = array(p, "communityContentViewList");
        if (views.size() == 0) {
            call.fail("请添加图片");
            return;
        }
        JsonObject red = Json.has(p, "redPackage") ? p.getAsJsonObject("redPackage") : null;
        long amount = red == null ? 0 : Json.num(red, "totalAmount");
        long count = red == null ? 0 : Json.num(red, "count");
        JsonObject user = call.user();
        if (amount > 0) {
            if (count <= 0 || count > amount) {
                call.fail("瓜子福利份数不正确");
                return;
            }
            if (amount > Json.num(user, "redPackageAmount")) {
                call.fail("瓜子数量不足");
                return;
            }
        }

        JsonObject post = new JsonObject();
        post.addProperty("userId", call.userId());
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("contentType", Json.num(p, "contentType"));
        post.addProperty("location", Json.str(p, "location"));
        post.addProperty("coordinates", Json.str(p, "coordinates"));
        post.addProperty("communityType", Json.num(p, "communityType"));
        post.addProperty("createDate", now());
        JsonArray labelIds = new JsonArray();
        for (JsonElement e : labels) {
            labelIds.add(Json.num(e.getAsJsonObject(), "labelId"));
        }
        post.add("labelIds", labelIds);
        JsonArray skuIds = new JsonArray();
        JsonArray postViews = new JsonArray();
        for (JsonElement e : views) {
            JsonObject v = e.getAsJsonObject();
            JsonObject view = Json.pick(v, "viewUrl", "width", "height", "sortNum", "viewType");
            JsonArray skus = new JsonArray();
            for (JsonElement s : array(v, "communityContentSkuList")) {
                JsonObject sku = Json.pick(s.getAsJsonObject(), "counterSkuId", "skuName", "direction", "position");
                sku.addProperty("id", Json.num(sku, "counterSkuId"));
                skus.add(sku);
                addOnce(skuIds, Json.num(sku, "counterSkuId"));
            }
            view.add("skus", skus);
            postViews.add(view);
        }
        for (JsonElement s : array(p, "communityContentSkuList")) {
            addOnce(skuIds, Json.num(s.getAsJsonObject(), "counterSkuId"));
        }
        post.add("views", postViews);
        post.add("skuIds", skuIds);
        if (amount > 0) {
            post.add("redPacket", Json.obj("totalAmount", amount, "count", count, "leftAmount", amount, "leftCount", count));
            user.addProperty("redPackageAmount", Json.num(user, "redPackageAmount") - amount);
        }
        JsonObject saved = call.store().add("posts", post);
        call.okMessage("发布成功", Json.obj("id", Json.num(saved, "id")));
    }

    // discount/aquireredpackage {communityContentId, verifyCode?}: without the right code the answer is
    // code 108 with a new code to pick (verifyCode, among the letters of fullCode); with it the grab is
    // a share of what is left, added to my seeds. One grab per user and post.
    static void grabRedPacket(Call call) {
        long postId = call.paramLong("communityContentId", 0);
        JsonObject post = call.store().byId("posts", postId);
        JsonObject red = post == null || !post.has("redPacket") ? null : post.getAsJsonObject("redPacket");
        if (red == null || Json.num(red, "leftCount") <= 0) {
            call.fail("瓜子已被领完");
            return;
        }
        long userId = call.userId();
        Store store = call.store();
        if (store.first("redPacketGrabs", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId) != null) {
            call.fail("您已领取过该瓜子福利");
            return;
        }
        JsonObject pending = store.first("redPacketCodes", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId);
        String given = call.paramString("verifyCode");
        if (pending == null || given == null || !given.equals(Json.str(pending, "verifyCode"))) {
            String code = randomCode(4);
            String full = shuffle(code + randomCode(4));
            store.remove("redPacketCodes", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId);
            store.add("redPacketCodes", Json.obj("postId", postId, "userId", userId, "verifyCode", code));
            call.json(200, Json.obj("status", 500, "code", 108, "message", "请完成验证",
                    "data", Json.obj("verifyCode", code, "fullCode", full)));
            return;
        }
        store.remove("redPacketCodes", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId);
        long leftCount = Json.num(red, "leftCount");
        long leftAmount = Json.num(red, "leftAmount");
        long amount = leftCount == 1 ? leftAmount : Math.max(1, leftAmount / leftCount);
        red.addProperty("leftCount", leftCount - 1);
        red.addProperty("leftAmount", leftAmount - amount);
        store.add("redPacketGrabs", Json.obj("postId", postId, "userId", userId, "amount", amount));
        JsonObject user = call.user();
        user.addProperty("redPackageAmount", Json.num(user, "redPackageAmount") + amount);
        call.ok(Json.obj("discountAmount", amount));
    }

    // ---- follows ----

    // communitycontent/insertuserfocus {userId, followType}: toggles my follow of a user (0) or a counter
    // (1; userId is the counter's account, appUserId, as the counter screens send it, or the counter's id).
    static void follow(Call call) {
        long id = call.paramLong("userId", 0);
        long type = call.paramLong("followType", 0);
        Store store = call.store();
        JsonObject counter = type == 0 ? null : store.by("counters", "appUserId", id);
        if (type != 0 && counter == null) {
            counter = store.byId("counters", id);
        }
        if (type == 0 ? store.user(id) == null : counter == null) {
            call.fail(type == 0 ? "用户不存在" : "专柜不存在");
            return;
        }
        final long targetId = type == 0 ? id : Json.num(counter, "id");
        long userId = call.userId();
        if (type == 0 && targetId == userId) {
            call.fail("不能关注自己");
            return;
        }
        int removed = store.remove("follows", o -> Json.num(o, "userId") == userId && Json.num(o, "targetId") == targetId
                && Json.num(o, "followType") == type);
        if (removed == 0) {
            store.add("follows", Json.obj("userId", userId, "targetId", targetId, "followType", type));
        }
        call.okMessage(removed == 0 ? "0" : "1", null);
    }

    // personal/listAllFollows: the users and counters I follow.
    static void myFollows(Call call) {
        Store store = call.store();
        JsonArray users = new JsonArray();
        JsonArray counters = new JsonArray();
        for (JsonObject f : store.ofUser("follows", call.userId())) {
            if (Json.num(f, "followType") == 0) {
                JsonObject user = store.user(Json.num(f, "targetId"));
                if (user != null) {
                    users.add(Json.pick(user, "id", "name", "avatar"));
                }
            } else {
                JsonObject counter = store.byId("counters", Json.num(f, "targetId"));
                if (counter != null) {
                    counters.add(Json.pick(counter, "id", "appUserId", "name", "logoUrl"));
                }
            }
        }
        call.ok(Json.obj("userList", users, "counterList", counters, "branchList", new JsonArray()));
    }

    // personal/listFanUsers: the users who follow me; a fan who runs a counter is listed as that counter.
    static void myFans(Call call) {
        Store store = call.store();
        JsonArray users = new JsonArray();
        JsonArray counters = new JsonArray();
        for (JsonObject f : store.where("follows", o -> Json.num(o, "targetId") == call.userId() && Json.num(o, "followType") == 0)) {
            long fanId = Json.num(f, "userId");
            JsonObject counter = store.by("counters", "appUserId", fanId);
            if (counter != null) {
                counters.add(Json.pick(counter, "id", "appUserId", "name", "logoUrl"));
            } else {
                JsonObject user = store.user(fanId);
                if (user != null) {
                    users.add(Json.pick(user, "id", "name", "avatar"));
                }
            }
        }
        call.ok(Json.obj("userList", users, "counterList", counters, "branchList", new JsonArray()));
    }

    // personal/userandcount {userId}: a user's profile with the counts of a homepage.
    static void userAndCount(Call call) {
        long userId = call.paramLong("userId", 0);
        Store store = call.store();
        JsonObject user = store.user(userId);
        if (user == null) {
            call.fail("用户不存在");
            return;
        }
        JsonObject appUser = Json.pick(user, "name", "avatar", "signature");
        appUser.addProperty("levelName", "LV" + Json.num(user, "communityLevel"));
        appUser.addProperty("followCount", store.count("follows", o -> Json.num(o, "userId") == userId));
        appUser.addProperty("fanCount", store.count("follows", o -> Json.num(o, "targetId") == userId && Json.num(o, "followType") == 0));
        appUser.addProperty("likeCount", store.count("postLikes", o -> Json.num(o, "userId") == userId));
        appUser.addProperty("commentCount", store.count("postComments", o -> Json.num(o, "userId") == userId));
        appUser.addProperty("follow", follows(store, call.userId(), userId, 0));
        call.ok(Json.obj("appUser", appUser));
    }

    // communitycontent/listRecommendUser {pageNo}: users who have posted, those I follow left out.
    static void recommendUsers(Call call) {
        Store store = call.store();
        Set<Long> authors = new LinkedHashSet<>();
        for (JsonObject post : newestPosts(store)) {
            long author = Json.num(post, "userId");
            if (author != call.userId() && !follows(store, call.userId(), author, 0)) {
                authors.add(author);
            }
        }
        JsonArray users = new JsonArray();
        for (Long id : authors) {
            JsonObject user = store.user(id);
            if (user != null) {
                users.add(Json.pick(user, "id", "name", "avatar"));
            }
        }
        call.ok(users);
    }

    // ---- helpers ----

    private static List<JsonObject> newestPosts(Store store) {
        List<JsonObject> posts = new ArrayList<>(store.list("posts"));
        Collections.reverse(posts);
        return posts;
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static JsonArray contents(Call call, List<JsonObject> posts) {
        Store store = call.store();
        JsonArray result = new JsonArray();
        for (JsonObject post : posts) {
            long postId = Json.num(post, "id");
            JsonObject author = store.user(Json.num(post, "userId"));
            JsonObject item = Json.pick(post, "id", "title", "userId", "contentType", "createDate");
            item.addProperty("avatar", author == null ? null : Json.str(author, "avatar"));
            item.addProperty("userName", author == null ? "" : Json.str(author, "name"));
            item.addProperty("communityLevel", author == null ? 0 : Json.num(author, "communityLevel"));
            item.addProperty("levelName", author == null ? "" : "LV" + Json.num(author, "communityLevel"));
            item.addProperty("likeCount", likeCount(store, postId));
            item.addProperty("likeFlag", liked(store, postId, call.userId()) ? 1 : 0);
            JsonArray views = array(post, "views");
            if (views.size() > 0) {
                JsonObject first = views.get(0).getAsJsonObject();
                JsonObject entity = Json.pick(first, "viewUrl", "videoUrl", "width", "height");
                entity.addProperty("viewType", Json.has(first, "videoUrl") ? 1 : 2);
                item.add("communityContentViewEntity", entity);
                item.addProperty("width", Json.num(first, "width"));
                item.addProperty("height", Json.num(first, "height"));
            }
            result.add(item);
        }
        return result;
    }

    private static JsonArray commentsOf(Store store, long postId, int pageNo) {
        List<JsonObject> all = new ArrayList<>(store.where("postComments", o -> Json.num(o, "postId") == postId));
        Collections.reverse(all);
        JsonArray result = new JsonArray();
        for (JsonObject c : page(all, pageNo)) {
            JsonObject user = store.user(Json.num(c, "userId"));
            JsonObject item = Json.pick(c, "comment", "createDate");
            item.add("userEntity", user == null ? new JsonObject() : Json.pick(user, "name", "avatar"));
            result.add(item);
        }
        return result;
    }

    private static int likeCount(Store store, long postId) {
        return store.count("postLikes", o -> Json.num(o, "postId") == postId);
    }

    private static boolean liked(Store store, long postId, long userId) {
        return userId != 0 && store.first("postLikes", o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId) != null;
    }

    private static boolean follows(Store store, long userId, long targetId, long type) {
        return userId != 0 && store.first("follows", o -> Json.num(o, "userId") == userId && Json.num(o, "targetId") == targetId
                && Json.num(o, "followType") == type) != null;
    }

    /** The numbers of an array field (numbers or numeric strings), in order. */
    private static Set<Long> ids(JsonObject o, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonElement e : array(o, key)) {
            try {
                ids.add(Long.parseLong(e.getAsString().trim()));
            } catch (RuntimeException ignored) {
                // not a number: skipped
            }
        }
        return ids;
    }

    private static JsonArray array(JsonObject o, String key) {
        return Json.has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static void addOnce(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return;
            }
        }
        if (id > 0) {
            ids.add(id);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String randomCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    private static String shuffle(String s) {
        List<Character> chars = new ArrayList<>();
        for (char c : s.toCharArray()) {
            chars.add(c);
        }
        Collections.shuffle(chars, RANDOM);
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            sb.append(c);
        }
        return sb.toString();
    }
}
