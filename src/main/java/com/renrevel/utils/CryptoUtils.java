/*
 * Provides an MD5 hex digest and a one-shot RSA public-key encryption that returns Base64 text, or
 * null on any failure.
 */
package com.renrevel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 请求签名用的md5，以及登录时用服务端下发的公钥加密客户端secret的RSA。
 */
public class CryptoUtils {

    /**
     * 字符串按UTF-8取md5，返回32位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 becomes
                // 255 and prints "ff", keeping every byte two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA/ECB/PKCS1Padding加密
     *
     * @param data      明文
     * @param publicKey 公钥（X.509编码的Base64）
     * @return 密文的Base64，加密失败返回null
     */
    public static String rsaEncrypt(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 v1.5 padding the plaintext must fit in the key size minus 11 bytes, e.g.
            // 117 bytes for a 1024-bit key; longer data throws and ends as null.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the ciphertext on one line with no newlines.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("CryptoUtils", "rsaEncrypt failed: " + e);
            return null;
        }
    }
}
