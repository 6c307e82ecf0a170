/*
 * The app's cache for the settings screen: its size in MB (internal and external cache
 * directories together, two decimals) and clearing it.
 */
package com.renrevel.setting.util;

import android.app.Activity;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /**
     * Adds both cache trees in bytes, then divides by 1024 twice: 1,572,864 bytes gives "1.50".
     * Locale.US keeps the decimal mark a dot whatever the device language.
     */
    public static String getCacheSize(Activity activity) {
        long size = sizeOf(activity.getCacheDir()) + sizeOf(activity.getExternalCacheDir());
        return String.format(Locale.US, "%.2f", size / 1024.0 / 1024.0);
    }

    public static void clearCache(Activity activity) {
        deleteContents(activity.getCacheDir());
        deleteContents(activity.getExternalCacheDir());
    }

    /**
     * A null or missing path counts 0, a file its length, and a directory the sum of its children;
     * an unlistable directory counts 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself; subdirectories are emptied first because File.delete
     * cannot remove a non-empty directory.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
