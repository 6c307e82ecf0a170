package com.renrevel.coupon.activity;

import android.app.Activity;
import android.os.Looper;

import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.AppTestSupport;
import com.renrevel.login.activity.AccountTestSupport;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** For the tests of coupons, seeds, bargains, group buys and VIP, with AppTestSupport. */
public final class CouponTestSupport {

    private CouponTestSupport() {
    }

    /** A new user, signed in; the tap guard (DoubleUtils) forgets earlier taps. Returns the user's id. */
    public static long signedInUser() throws Exception {
        long userId = AccountTestSupport.newUser();
        AppTestSupport.signIn(userId);
        forgetTaps();
        return userId;
    }

    /**
     * Lets the looper run what the last taps posted (ButterKnife takes taps again only after that, for every
     * later test of the JVM), then closes the screens the test opened.
     */
    public static void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.closeAll();
    }

    public static void forgetTaps() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
    }

    /** The text of the TextView with this id on the screen. */
    public static String shown(Activity screen, int id) {
        return AppTestSupport.text(screen.getWindow().getDecorView(), id);
    }
}
