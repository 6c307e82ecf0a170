/*
 * Robolectric tests of how a community request handles the session held in the "user" preferences.
 * Setup starts StandInServer, initialises the app's SDKs and registers the test on the default
 * EventBus, so any FindRedPacketResponse posted lands in `posted`. Each test writes a token and
 * secret first, then sends the request. It then pumps the main looper for up to ten seconds,
 * watching for a started activity or a posted reply.
 */
package com.renrevel.request;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renrevel.MyApplication;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.FindRedPacketResponse;
import com.renrevel.login.activity.FastLoginActivity;
import com.renrevel.standin.StandInServer;
import com.renrevel.standin.Store;
import com.renrevel.utils.RequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rule every task rests on: a reply with code 10 or 14 (session gone) opens FastLoginActivity
 * (from=session_expired) instead of reaching the screen; any other reply is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskSessionTest {

    /**
     * Replies may be posted on a background thread while the test thread polls this list, so a
     * copy-on-write list is used.
     */
    private final List<FindRedPacketResponse> posted = new CopyOnWriteArrayList<>();
    private MyApplication app;

    /**
     * No thread mode is given, so EventBus runs this on whichever thread posts the response.
     */
    @Subscribe
    public void onEvent(FindRedPacketResponse response) {
        posted.add(response);
    }

    @Before
    public void setUp() {
        StandInServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        // Registering last means SDK start-up has finished before any reply can be collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so unregistering stops this instance from
        // collecting replies posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anUnknownTokenOpensFastLoginAndPostsNothing() throws Exception {
        // The store holds no session for this token.
        signIn("expired-token", "old-secret");
        askRedPacket();
        Intent started = null;
        // Each pass idles the main looper so work posted to it runs, checks for a started
        // activity, then sleeps 20 ms so the request can progress.
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (started == null) {
            fail("FastLoginActivity was not opened");
        }
        assertEquals(FastLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("session_expired", started.getStringExtra("from"));
        assertTrue(posted.isEmpty());
    }

    @Test
    public void aLiveSessionGetsItsReply() throws Exception {
        Store.Session session = Store.get().newSession(1);
        session.setSecret("test-secret");
        signIn(session.token, "test-secret");
        askRedPacket();
        long end = System.currentTimeMillis() + 10000;
        while (posted.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one reply, not a duplicate.
        assertEquals(1, posted.size());
        assertEquals(200, posted.get(0).getStatus());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void signIn(String token, String secret) {
        // commit() writes synchronously, so the credentials are stored before the request is
        // built.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("secret", secret).commit();
    }

    private void askRedPacket() {
        new CommunityRequests().findRedPacket(RequestUtils.buildParams(app,
                "https://api.publisher.example/communitycontent/findRedPacket", ""));
    }
}
