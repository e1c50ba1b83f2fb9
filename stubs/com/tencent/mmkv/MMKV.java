// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV): the served AAR carries only Android-built native
// libraries, which do not load on the build host, so the app cannot use it here. This version keeps
// the same key-value calls the app makes and persists them in the app's private SharedPreferences
// file "mmkv.default", so values survive a restart of the app.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV {

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /**
     * Returns nothing here, while MMKV's initialize returns the root folder where MMKV keeps its
     * files.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /** Copies every entry of preferences into this store; returns how many were copied. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        editor.apply();
        return all.size();
    }

    /**
     * The encode methods here return nothing, while MMKV's encode returns a boolean telling
     * whether the value was written.
     */
    public void encode(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public void encode(String key, float value) {
        store.edit().putFloat(key, value).apply();
    }

    public void encode(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = store.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = store.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = store.getAll().get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = store.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
