package com.renrevel.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;
import com.renrevel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the account tests (with AppTestSupport): new users and phone numbers, the prefs "user", the next
 * screen a screen started, and WeChat as it answers here (installed, and its sign-in answer delivered to
 * WXEntryActivity as the served SDK reads it).
 */
public final class AccountTestSupport {
    private static final Random RANDOM = new Random();

    private AccountTestSupport() {
    }

    /** A phone number no user has yet. */
    public static String newMobile() {
        return String.format("139%08d", RANDOM.nextInt(100000000));
    }

    /** A user as the first phone login makes one (WeChat not bound, markets not picked); returns its id. */
    public static long newUser() {
        JsonObject user = Store.get().config().getAsJsonObject("newUser").deepCopy();
        user.addProperty("mobile", newMobile());
        user.addProperty("name", "新用户");
        return Json.num(Store.get().add("users", user), "id");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** The next screen the activity started (failing when none). */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail(activity.getClass().getSimpleName() + " started no screen");
        }
        return intent;
    }

    /** WeChat installed on the device (the SDK then sends its requests to it). */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat grants the sign-in: its answer delivered to WXEntryActivity. */
    public static void weChatGrantsSignIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        AppTestSupport.open(WXEntryActivity.class, new Intent().putExtras(extras));
    }
}
