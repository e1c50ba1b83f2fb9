/*
 * Answers whether a screen is notched and how tall the notch is, each function by one route:
 * reflection on maker classes or system properties, a system feature flag, the window's display
 * cutout, or a platform dimension resource. Reflection failures turn into false or an empty array.
 */
package com.hikvision.thermal.presentation.notch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build

/**
 * Finds out whether the screen has a notch and how much room it takes, through the platform's
 * display cutout and the ways some phone makers report it on older systems.
 */
object NotchHelper {

    /** Huawei phones report their notch through HwNotchSizeUtil. */
    fun hasHuaweiNotch(context: Context): Boolean = try {
        val util = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        // The method is static, so invoke ignores its receiver. A missing class or method lands in
        // the catch and gives false.
        util.getMethod("hasNotchInScreen").invoke(util) as Boolean
    } catch (e: Exception) {
        false
    }

    /** The Huawei notch as [width, height] in pixels; empty when it cannot be read. */
    fun getHuaweiNotchSize(context: Context): IntArray = try {
        val util = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        util.getMethod("getNotchSize").invoke(util) as IntArray
    } catch (e: Exception) {
        // Callers must check the size before reading the width or height.
        IntArray(0)
    }

    /** The window has a display cutout (Android 9 and later). */
    fun hasNotch(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        // rootWindowInsets is null until the view is attached, which also gives false.
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }

    /** The maker declares a notched screen as a system feature (OPPO). */
    fun hasNotchFeature(context: Context): Boolean =
        context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")

    /** The system property ro.miui.notch marks a notched Xiaomi phone. */
    @SuppressLint("PrivateApi")
    fun isNotchDevice(): Boolean = try {
        val properties = Class.forName("android.os.SystemProperties")
        properties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            .invoke(null, "ro.miui.notch", 0) as Int == 1
    } catch (e: Exception) {
        false
    }

    /** A notch is as tall as the status bar it sits in. */
    fun getNotchHeight(context: Context): Int = dimen(context, "status_bar_height")

    /** The notch height a Xiaomi phone declares, in pixels. */
    fun getNotchBottomInset(context: Context): Int = dimen(context, "notch_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 for an unknown name; returning 0 then avoids a
        // NotFoundException.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
