/*
 * Thin wrappers that store and read booleans, strings, floats and ints by key in the default MMKV
 * instance. MMKV must be initialized before any of these calls.
 */
package com.dalsabex.library.util

import com.tencent.mmkv.MMKV

object MmkvUtils {

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putFloat(key: String, value: Float) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String = ""): String {
        // The default is returned when the key is absent, and !! throws if MMKV still returns
        // null.
        return MMKV.defaultMMKV().decodeString(key, defaultValue)!!
    }

    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Float {
        // The float and int reads have no default parameter, so callers must always pass one.
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue)
    }
}
