/*
 * Part of the backend's stand-in (stubs/server): the account paths around the profile — editing it,
 * feedback, and the favourite markets a new user picks after the first login.
 *
 *   user/editAppUser {id, name | signature | avatar (an uploaded image's URL) | sex (1 男, 2 女) |
 *       birthday ("yyyy-MM-dd")}: changes the fields sent on the logged-in user (EditAppUserResponse,
 *       no data).
 *   personal/insertSuggestions {suggestion}: keeps the feedback (kind "suggestions").
 *   topTab/interstBranchList: the markets (kind "branches": id, name, imageUrl, userId = the market's
 *       account, which a follow targets) as login.entities.Market {userId, name, imageUrl}.
 *   topTab/insertInterest {followUserIds}: follows those market accounts (kind "follows", followType 0)
 *       and marks the user's markets as picked (interestStatus 1).
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class AccountProfilePaths {

    private AccountProfilePaths() {
    }

    public static void register(StandInServer server) {
        server.userPath("user/editAppUser", AccountProfilePaths::editAppUser);
        server.userPath("personal/insertSuggestions", AccountProfilePaths::insertSuggestion);
        server.userPath("topTab/interstBranchList", AccountProfilePaths::branchList);
        server.userPath("topTab/insertInterest", AccountProfilePaths::insertInterest);
    }

    static void editAppUser(Call call) {
        JsonObject p = call.param();
        JsonObject me = call.user();
        if (Json.has(p, "name")) {
            String name = Json.str(p, "name").trim();
            if (name.isEmpty()) {
                call.fail("昵称不能为空");
                return;
            }
            me.addProperty("name", name);
        }
        if (Json.has(p, "signature")) {
            me.addProperty("signature", Json.str(p, "signature"));
        }
        if (Json.has(p, "avatar")) {
            String avatar = Json.str(p, "avatar");
            if (!avatar.startsWith("http")) {
                call.fail("头像地址不正确");
                return;
            }
            me.addProperty("avatar", avatar);
        }
        if (Json.has(p, "sex")) {
            long sex = Json.num(p, "sex");
            if (sex != 1 && sex != 2) {
                call.fail("性别不正确");
                return;
            }
            me.addProperty("sex", sex);
        }
        if (Json.has(p, "birthday")) {
            String birthday = Json.str(p, "birthday");
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    call.fail("生日不正确");
                    return;
                }
            } catch (DateTimeParseException e) {
                call.fail("生日不正确");
                return;
            }
            me.addProperty("birthday", birthday);
        }
        call.ok();
    }

    static void insertSuggestion(Call call) {
        String suggestion = call.paramString("suggestion");
        if (suggestion == null || suggestion.trim().isEmpty()) {
            call.fail("请输入反馈内容");
            return;
        }
        call.store().add("suggestions", Json.obj("userId", call.userId(), "suggestion", suggestion,
                "createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        call.ok();
    }

    static void branchList(Call call) {
        JsonArray markets = new JsonArray();
        for (JsonObject branch : call.store().list("branches")) {
            markets.add(Json.pick(branch, "userId", "name", "imageUrl"));
        }
        call.ok(markets);
    }

    static void insertInterest(Call call) {
        Store store = call.store();
        long me = call.userId();
        JsonElement ids = call.param().get("followUserIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                long target = id.getAsLong();
                if (store.by("branches", "userId", target) == null) {
                    call.fail("商场不存在");
                    return;
                }
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                long target = id.getAsLong();
                if (store.first("follows", o -> Json.num(o, "userId") == me && Json.num(o, "targetId") == target
                        && Json.num(o, "followType") == 0) == null) {
                    store.add("follows", Json.obj("userId", me, "targetId", target, "followType", 0));
                }
            }
        }
        call.user().addProperty("interestStatus", 1);
        call.ok();
    }
}
