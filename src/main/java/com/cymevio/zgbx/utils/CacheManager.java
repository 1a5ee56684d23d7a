/*
 * Provides one shared CacheManager whose getOpenCache wraps the open_cache SharedPreferences file
 * in a typed get and put. Booleans are stored as booleans and every other value as its string
 * form, so get can only return a Boolean or a String.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymevio.zgbx.app.IceWorldsApplication;

/**
 * Holds the app's open cache: a small persistent key/value store for flags and urls that outlive
 * the session (first run, the cached ad).
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * synchronized, so two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public OpenCache getOpenCache() {
        // A new OpenCache is built on each call, but all of them read and write the same
        // preferences file, so a value put through one is seen by the others.
        return new OpenCache(IceWorldsApplication.getInstance()
                .getSharedPreferences("open_cache", Context.MODE_PRIVATE));
    }

    public static class OpenCache {
        private final SharedPreferences preferences;

        OpenCache(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, Class<T> type, T defaultValue) {
            // A missing key returns defaultValue, so the false and null defaults below are never
            // used for an absent key.
            if (!preferences.contains(key)) {
                return defaultValue;
            }
            if (type == Boolean.class) {
                return (T) Boolean.valueOf(preferences.getBoolean(key, false));
            }
            // Any type other than Boolean reads a String. For example, after put("k", 5), get("k",
            // Integer.class, 0) returns "5" and the caller's assignment fails with
            // ClassCastException.
            return (T) preferences.getString(key, null);
        }

        public void put(String key, Object value) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // Other objects are stored as their String.valueOf text, so 5 becomes "5". Storing
                // null makes putString remove the key.
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            // apply updates memory at once and writes to disk in the background, so a following
            // get sees the value without waiting.
            editor.apply();
        }
    }
}
