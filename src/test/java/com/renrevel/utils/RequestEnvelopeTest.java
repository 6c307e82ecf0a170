/*
 * Checks that RequestUtils.buildParams puts each envelope field into the xUtils RequestParams
 * exactly once: the stored token, the raw JSON param, a timestamp in seconds, fixed client fields,
 * and a sign that is the MD5 hex of secret, timestamp and param joined in that order. setUp stores
 * the token and secret in the "user" SharedPreferences, which is where the sign and token checks
 * expect buildParams to read them from.
 */
package com.renrevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renrevel.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * The request envelope every task sends, signed with the client secret.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the app sets up xUtils (which RequestParams needs) once the user has agreed to the terms
        ((MyApplication) context).initSdks();
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", "tok-1").putString("secret", "0123456789abcdef0123456789abcdef").commit();
    }

    @Test
    public void paramIsSignedWithSecretAndTimestamp() throws Exception {
        // The timestamp is in seconds, and the window from before to before + 5 allows for the
        // time the build itself takes.
        long before = System.currentTimeMillis() / 1000;
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/cart/ct", "{\"pageNo\":1}");

        String timestamp = value(params, "timestamp");
        assertTrue(Long.parseLong(timestamp) >= before && Long.parseLong(timestamp) <= before + 5);
        assertEquals("tok-1", value(params, "token"));
        assertEquals("{\"pageNo\":1}", value(params, "param"));
        // The expected sign is rebuilt from the returned timestamp, so the test needs no fixed
        // clock.
        assertEquals(md5("0123456789abcdef0123456789abcdef" + timestamp + "{\"pageNo\":1}"), value(params, "sign"));
        assertEquals("android", value(params, "osType"));
        assertEquals("com.renrevel", value(params, "bundleId"));
        assertEquals("1.0", value(params, "softVersion"));
    }

    private static String value(RequestParams params, String key) {
        List<KeyValue> values = params.getParams(key);
        // The key is the failure message, so a missing or repeated field fails under its own name.
        assertEquals(key, 1, values.size());
        return values.get(0).getValueStrOrNull();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The signum 1 keeps the digest positive, and %032x pads leading zeros, so a digest whose
        // first byte is 0x0a gives "0a…" and always 32 hex characters.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
