/*
 * Caches one wrapper per preference file name over the application's private SharedPreferences,
 * with typed getters and a long setter; a null or whitespace-only name maps to the shared
 * "spUtils" file.
 */
package com.renrevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.renrevel.MyApplication;

public final class SpUtils {

    /**
     * Name-to-instance cache, so repeated lookups of one name return the same wrapper and
     * preferences object.
     */
    private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<>();

    private SharedPreferences preferences;
    private SpUtils(String name) {
        // Uses the application instance, so MyApplication must be created before the first lookup.
        preferences = MyApplication.getAppInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean isBlank(String value) {
        if (value == null) return true;
        int stringSize = value.length();
        for (int i = 0; i < stringSize; i++) {
            if (!Character.isWhitespace(value.charAt(i))) return false;
        }

        return true;
    }

    public static SpUtils getDefault(){
        return getInstance("");
    }

    public static SpUtils getInstance(String name){
        // Null, empty and whitespace-only names all resolve to one file, so getDefault and
        // getInstance("  ") share data.
        if(isBlank(name)){
            name = "spUtils";
        }
        SpUtils instance = instances.get(name);
        if(instance == null){
            instance = new SpUtils(name);
            instances.put(name, instance);
        }

        return instance;
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putLong2(@NonNull String key, long value) {
        // apply commits to memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        preferences.edit().putLong(key, value).apply();
    }
}
