/*
 * Wraps the default MMKV instance behind static getters and typed put overloads, so the rest of
 * the app reads and writes settings by key without holding an instance. Every method goes through
 * the one static field that init fills.
 */
package com.ellatia.sample.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings kept in MMKV. init runs once, from MyApp.
 */
public final class MMKVUtils {

    /**
     * Null until init runs; any get, put or remove before that throws NullPointerException.
     */
    private static MMKV sMMKV;

    private MMKVUtils() {
    }

    public static void init(Context context) {
        MMKV.initialize(context);
        sMMKV = MMKV.defaultMMKV();
    }

    public static String getString(String key, String defaultValue) {
        return sMMKV.decodeString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sMMKV.decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sMMKV.decodeBool(key, defaultValue);
    }

    public static void put(String key, String value) {
        sMMKV.encode(key, value);
    }

    public static void put(String key, int value) {
        sMMKV.encode(key, value);
    }

    public static void put(String key, boolean value) {
        sMMKV.encode(key, value);
    }

    /**
     * A reply's untyped data, which the server sends as a string.
     */
    public static void put(String key, Object value) {
        // Overload choice is static: put(key, 5) takes the int overload, but an Integer typed as
        // Object lands here and is stored as the text "5"; null stays null instead of becoming
        // "null".
        put(key, value == null ? null : String.valueOf(value));
    }

    public static void remove(String key) {
        sMMKV.removeValueForKey(key);
    }
}
