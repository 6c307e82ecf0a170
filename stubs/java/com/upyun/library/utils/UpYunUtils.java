/*
 * Stand-in for the UpYun Android SDK (com.upyun.library) used by the app: MD5 in lower-case hex, of
 * a string (UTF-8) or of a file's bytes.
 */
package com.upyun.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files are streamed through the digest in 8 KB chunks; a read error or a missing MD5 provider is
 * rethrown as IllegalStateException carrying the cause.
 */
public final class UpYunUtils {
    private UpYunUtils() {
    }

    public static String md5(String string) {
        MessageDigest digest = newDigest();
        return hex(digest.digest(string.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5Hex(File file) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return hex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
