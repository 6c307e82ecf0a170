/*
 * Part of the backend's stand-in (stubs/server): the account paths — SMS code, phone and WeChat
 * login, the client's signing secret, the user's profile and the phone / WeChat bindings.
 *
 * Login answers (MobileLoginDataResp / MobileBindingResponse / BindingWxNew data):
 *   {token, publicKey, loginStatus (1 = the account has a phone, else the phone is still to be bound),
 *    bindingFlag (WeChat bound), appUser}
 * findAppUser answers AppUserdata: {appUser, bindingFlag, todaySignFlag, agentShareProfitFlag, order{...}}
 * with the counts computed from the Store (see Store's header for the kinds and fields it reads).
 */
package com.renrevel.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;

public final class AccountPaths {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountPaths() {
    }

    public static void register(StandInServer server) {
        server.path("user/verifycode", AccountPaths::sendCode);
        server.path("user/mobilelogin", AccountPaths::mobileLogin);
        server.path("user/usersecret", AccountPaths::userSecret);
        server.userPath("user/findAppUser", AccountPaths::findAppUser);
        server.path("user/socialloginnew", AccountPaths::socialLogin);
        server.path("user/bindingmobile", AccountPaths::bindingMobile);
        server.userPath("user/bindingwxnew", AccountPaths::bindingWx);
    }

    /** The code last sent to this mobile and not yet used (what the user reads in the SMS), or null. */
    public static String smsCode(String mobile) {
        JsonObject sms = Store.get().by("smsCodes", "mobile", mobile);
        return sms == null ? null : Json.str(sms, "code");
    }

    // user/verifycode {mobile}: a random 6-digit code, "sent" by printing it (the SMS gateway's stand-in).
    static void sendCode(Call call) {
        String mobile = call.paramString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            call.fail("请输入正确的手机号码");
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store store = call.store();
        store.remove("smsCodes", o -> mobile.equals(Json.str(o, "mobile")));
        store.add("smsCodes", Json.obj("mobile", mobile, "code", code));
        System.out.println("stand-in SMS to " + mobile + ": 验证码 " + code);
        call.okMessage("验证码已发送", null);
    }

    // user/mobilelogin {mobile, verifyCode}: checks the code; the first login makes the user.
    static void mobileLogin(Call call) {
        String mobile = call.paramString("mobile");
        if (mobile == null || mobile.isEmpty()) {
            call.fail("请输入手机号码");
            return;
        }
        if (!takeCode(mobile, call.paramString("verifyCode"))) {
            call.fail("验证码错误");
            return;
        }
        JsonObject user = call.store().userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile, null);
        }
        call.ok(loginData(user));
    }

    // user/usersecret {token, secret = RSA(publicKey, plain secret)}: registers the session's signing secret.
    static void userSecret(Call call) {
        Store.Session session = call.store().session(call.paramString("token"));
        if (session == null) {
            call.fail("登录已失效,请重新登录");
            return;
        }
        String secret = Envelope.decrypt(call.paramString("secret"));
        if (secret == null || secret.isEmpty()) {
            call.fail("密钥无效,请重新登录");
            return;
        }
        session.setSecret(secret);
        call.ok();
    }

    static void findAppUser(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        long id = call.userId();
        String today = LocalDate.now().toString();
        JsonObject order = Json.obj(
                "toPayCount", countOrders(store, id, 10),
                "toSendCount", countOrders(store, id, 20),
                "toTakeCount", countOrders(store, id, 30),
                "toAppraiseCount", store.count("orders", o -> Json.num(o, "userId") == id
                        && Json.num(o, "status") == 40 && !Json.bool(o, "appraised")));
        call.ok(Json.obj(
                "appUser", appUser(user),
                "bindingFlag", isWxBound(user),
                "todaySignFlag", store.first("signIns", o -> Json.num(o, "userId") == id && today.equals(Json.str(o, "date"))) != null,
                "agentShareProfitFlag", Json.str(store.config(), "agentShareProfitFlag"),
                "order", order));
    }

    // user/socialloginnew {socialUid (openid), socialToken (access_token), socialSource}: login by WeChat;
    // the first login makes a user without a phone (loginStatus 0: the app then binds a phone).
    static void socialLogin(Call call) {
        String openid = call.paramString("socialUid");
        if (!OutsidePaths.isWxToken(call.paramString("socialToken"), openid)) {
            call.fail("微信授权失败");
            return;
        }
        JsonObject user = call.store().by("users", "wxOpenid", openid);
        if (user == null) {
            user = newUser(null, openid);
        }
        call.ok(loginData(user));
    }

    // user/bindingmobile {token, mobile, verifyCode}: gives the (WeChat) account of the token a phone.
    // When the phone already has an account, the WeChat binding moves to it and that account logs in.
    static void bindingMobile(Call call) {
        Store store = call.store();
        String token = call.paramString("token");
        Store.Session session = token != null ? store.session(token) : call.session();
        JsonObject me = session == null ? null : store.user(session.userId);
        if (me == null) {
            call.needLogin();
            return;
        }
        String mobile = call.paramString("mobile");
        if (mobile == null || mobile.isEmpty()) {
            call.fail("请输入手机号码");
            return;
        }
        String myMobile = Json.str(me, "mobile");
        if (myMobile != null && !myMobile.isEmpty() && !myMobile.equals(mobile)) {
            call.fail("当前账号已绑定手机号");
            return;
        }
        if (!takeCode(mobile, call.paramString("verifyCode"))) {
            call.fail("验证码错误");
            return;
        }
        JsonObject owner = store.userByMobile(mobile);
        if (owner == null || owner == me) {
            me.addProperty("mobile", mobile);
            call.ok(loginData(me));
            return;
        }
        String ownerWx = Json.str(owner, "wxOpenid");
        String myWx = Json.str(me, "wxOpenid");
        if (ownerWx != null && !ownerWx.isEmpty() && !ownerWx.equals(myWx)) {
            call.fail("该手机号已绑定其他微信");
            return;
        }
        long myId = Json.num(me, "id");
        store.remove("users", o -> o == me);
        store.dropSessions(myId);
        owner.addProperty("wxOpenid", myWx);
        call.ok(loginData(owner));
    }

    // user/bindingwxnew {socialToken, socialUid}: binds WeChat to the logged-in account; answers a new login.
    static void bindingWx(Call call) {
        Store store = call.store();
        String openid = call.paramString("socialUid");
        if (!OutsidePaths.isWxToken(call.paramString("socialToken"), openid)) {
            call.fail("微信授权失败");
            return;
        }
        JsonObject me = call.user();
        String myWx = Json.str(me, "wxOpenid");
        if (myWx != null && !myWx.isEmpty() && !myWx.equals(openid)) {
            call.fail("当前账号已关联其他微信");
            return;
        }
        JsonObject other = store.by("users", "wxOpenid", openid);
        if (other != null && other != me) {
            String otherMobile = Json.str(other, "mobile");
            if (otherMobile != null && !otherMobile.isEmpty()) {
                call.fail("该微信已关联其他账号");
                return;
            }
            // a WeChat login that never got a phone: its account gives way to this one
            long otherId = Json.num(other, "id");
            store.remove("users", o -> o == other);
            store.dropSessions(otherId);
        }
        me.addProperty("wxOpenid", openid);
        call.ok(loginData(me));
    }

    /** The profile as the app's login.entities.AppUser reads it, with its counts computed. */
    public static JsonObject appUser(JsonObject user) {
        Store store = Store.get();
        long id = Json.num(user, "id");
        JsonObject view = Json.pick(user, "id", "name", "avatar", "mobile", "signature", "sex", "birthday", "vipFlag", "vipType",
                "vipNO", "vipWenAn", "agentFlag", "redPackageAmount", "communityLevel", "interestStatus");
        view.addProperty("discountCount", store.count("userCoupons", o -> Json.num(o, "userId") == id && CouponPaths.state(store, o) == 1));
        view.addProperty("communityCount", store.ofUser("posts", id).size());
        return view;
    }

    /** A new session for the user, as the login paths answer it. */
    static JsonObject loginData(JsonObject user) {
        Store.Session session = Store.get().newSession(Json.num(user, "id"));
        String mobile = Json.str(user, "mobile");
        return Json.obj(
                "token", session.token,
                "publicKey", Envelope.publicKey(),
                "loginStatus", mobile != null && !mobile.isEmpty() ? 1 : 0,
                "bindingFlag", isWxBound(user),
                "appUser", appUser(user));
    }

    private static boolean isWxBound(JsonObject user) {
        String wx = Json.str(user, "wxOpenid");
        return wx != null && !wx.isEmpty();
    }

    private static int countOrders(Store store, long userId, int status) {
        return store.count("orders", o -> Json.num(o, "userId") == userId && Json.num(o, "status") == status);
    }

    /** Uses up the mobile's code when it matches. */
    private static boolean takeCode(String mobile, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        return Store.get().remove("smsCodes", o -> mobile.equals(Json.str(o, "mobile")) && code.equals(Json.str(o, "code"))) > 0;
    }

    /** A new user from the data file's config.newUser defaults. */
    private static JsonObject newUser(String mobile, String wxOpenid) {
        JsonObject user = Store.get().config().getAsJsonObject("newUser").deepCopy();
        if (mobile != null) {
            user.addProperty("mobile", mobile);
            user.addProperty("name", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        } else {
            user.addProperty("mobile", "");
            user.addProperty("name", "微信用户");
        }
        if (wxOpenid != null) {
            user.addProperty("wxOpenid", wxOpenid);
        }
        return Store.get().add("users", user);
    }
}
