/*
 * Part of the backend's stand-in (stubs/server): the request envelope (token, sign, the secret's key pair).
 *
 * Agreement with the client (utils.RequestUtils.buildParams and utils.CryptoUtils):
 *  - Login (user/mobilelogin, user/socialloginnew, user/bindingmobile, user/bindingwxnew) hands out
 *    `token` and `publicKey` = Base64 of the X.509 (SubjectPublicKeyInfo) encoding of the server's RSA key.
 *  - CryptoUtils.rsaEncrypt(plain, publicKey) = Base64 of Cipher "RSA/ECB/PKCS1Padding" over
 *    plain's UTF-8 bytes. user/usersecret receives {token, secret: that ciphertext}, decrypts it and
 *    keeps the plain secret for the session. (Base64 line breaks, e.g. android.util.Base64.DEFAULT,
 *    are accepted.)
 *  - CryptoUtils.md5(s) = the MD5 of s's UTF-8 bytes as 32 hex digits (lower case; upper case is accepted).
 *  - Every later call carries token, timestamp (epoch seconds) and
 *    sign = md5(secret + timestamp + param), or md5(secret + timestamp) when no param is sent.
 * A call whose token names no session, or whose sign does not match the session's secret, has no
 * current user (paths that need one answer code 14). Until the session's secret is registered, its
 * token is taken without a sign (the phone binding after a WeChat login runs then).
 * user/mobilelogin, user/verifycode and user/usersecret are built by hand, without token and sign.
 */
package com.renrevel.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;

public final class Envelope {

    private static KeyPair keyPair;

    private Envelope() {
    }

    /** Finds the session and user of the call's token and checks its sign. */
    static void resolve(Call call) {
        String token = call.field("token");
        Store.Session session = Store.get().session(token);
        if (session == null) {
            call.resolved(null, null);
            return;
        }
        String secret = session.getSecret();
        if (secret != null) {
            String param = call.paramText();
            String expected = md5(secret + call.field("timestamp") + (param == null || param.isEmpty() ? "" : param));
            if (!expected.equalsIgnoreCase(String.valueOf(call.field("sign")))) {
                System.out.println("stand-in: bad sign on " + call.path() + " for token " + token);
                call.resolved(null, null);
                return;
            }
        }
        JsonObject user = Store.get().user(session.userId);
        call.resolved(user == null ? null : session, user);
    }

    /** The public key login hands out: Base64 of its X.509 encoding. */
    public static synchronized String publicKey() {
        return Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
    }

    /** Decrypts what CryptoUtils.rsaEncrypt made with publicKey(); null when it does not decrypt. */
    public static synchronized String decrypt(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            System.out.println("stand-in: secret does not decrypt: " + e);
            return null;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes (what the client's CryptoUtils.md5 gives). */
    public static String md5(String s) {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair keys() {
        if (keyPair == null) {
            try {
                // the JDK's own providers, whether or not Robolectric has put Conscrypt first
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }
}
