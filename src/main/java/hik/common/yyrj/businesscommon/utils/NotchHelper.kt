/*
 * Sets bottom padding on a container for notched screens on devices below Android P.
 * applyNotchPadding tries hasHuaweiNotch, hasOppoNotch, hasVivoNotch and hasXiaomiNotch in that
 * order. The first check that reports a notch decides where the height comes from: a reflective
 * size query, the status bar dimen or a notch dimen. Detection uses a package feature flag,
 * reflection on classes loaded by name, and a system property, and a missing source counts as no
 * notch. setPaddingForNotch then writes only the bottom padding.
 */
package hik.common.yyrj.businesscommon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import com.common.base.util.log.Logger
import hik.common.yyrj.uicommon.util.DisplayUtils

object NotchHelper {
    /**
     * 根据当前设备和系统版本对刘海全面屏进行适配
     */
    fun applyNotchPadding(container: View, freeBangs: Boolean) {
        val context = container.context

        // Android P及以上不做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later the view is left untouched, so any padding set earlier stays.
            return
        }
        if (hasHuaweiNotch(context)) {
            val notchSize = getHuaweiNotchSize(context)
            // notchSize[1] is used as the height. The fallback {0, 0} is non-empty, so a failed
            // query still writes a bottom padding of 0.
            if (notchSize.isNotEmpty())
                setPaddingForNotch(container, freeBangs, notchSize[1])
        } else if (hasOppoNotch(context)) {
            // Only the first matching check runs; both this branch and the next one use the status
            // bar height as the notch height.
            setPaddingForNotch(container, freeBangs, getStatusBarHeight(context))
        } else if (hasVivoNotch(context)) {
            setPaddingForNotch(container, freeBangs, getStatusBarHeight(context))
        } else if (hasXiaomiNotch()) {
            setPaddingForNotch(container, freeBangs, getNotchHeight(context))
        }
    }

    private fun setPaddingForNotch(container: View, freeBangs: Boolean, notchHeight: Int) {
        // Left, top and right padding are kept, and freeBangs false forces the bottom to 0
        // whatever the height.
        if (freeBangs) {
            container.setPadding(
                container.paddingLeft, container.paddingTop, container.paddingRight, notchHeight
            )
        } else {
            container.setPadding(
                container.paddingLeft, container.paddingTop, container.paddingRight, 0
            )
        }
    }

    /**
     * 判断是否是OPPO系统并且有刘海屏
     * @param context 上下文
     */

    private fun hasOppoNotch(context: Context): Boolean {
        // A package feature flag query, with no reflection involved.
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * 判断是否vivo并且有刘海屏
     * @param context 上下文
     */
    @SuppressLint("PrivateApi")
    private fun hasVivoNotch(context: Context): Boolean {
        return try {
            val classLoader = context.classLoader
            // The class is loaded by name, and the first declared method named isFeatureSupport is
            // invoked with the class object and a fixed flag; its Boolean result is returned
            // directly.
            val utilsClass = classLoader.loadClass("android.util.FtFeature")
            val get = utilsClass.declaredMethods
            if (get != null && get.isNotEmpty()) {
                for (method in get) {
                    if (method != null && method.name == "isFeatureSupport") {
                        return method.invoke(utilsClass, 0x00000020) as Boolean
                    }
                }
            }
            // No matching method gives false, as does every caught failure below.
            false
        } catch (e: ClassNotFoundException) {
            Logger.d("Notch", "hasNotchInVivo ClassNotFoundException")
            false
        } catch (e: NoSuchMethodException) {
            Logger.d("Notch", "hasNotchInVivo NoSuchMethodException")
            false
        } catch (e: Exception) {
            Logger.d("Notch", "hasNotchInVivo Exception")
            false
        }
    }


    /**
     * 判断是否小米系统并且有刘海屏
     */
    private fun hasXiaomiNotch(): Boolean {
        // The property defaults to "0", so this is true only when it parses to exactly 1.
        return DisplayUtils.getSystemProperty("ro.miui.notch", "0").run {
            isNotEmpty() && toInt() == 1
        }
    }


    /**
     * 判断是否华为系统并且有刘海屏
     * @param context 上下文
     */
    private fun hasHuaweiNotch(context: Context): Boolean {
        return try {
            val classLoader = context.classLoader
            val utilsClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val method = utilsClass.getMethod("hasNotchInScreen")
            // The class object is passed as the receiver; any failure, caught down to Throwable,
            // yields false.
            method.invoke(utilsClass) as Boolean
        } catch (e: ClassNotFoundException) {
            Logger.d("Notch", "hasNotchAtHuawei ClassNotFoundException")
            false
        } catch (e: NoSuchMethodException) {
            Logger.d("Notch", "hasNotchAtHuawei NoSuchMethodException")
            false
        } catch (e: Exception) {
            Logger.d("Notch", "hasNotchAtHuawei Exception")
            false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 获取华为刘海的宽高
     * @param context 上下文
     * @return 长度为2的数组，notchSize[0]为刘海的宽，notchSize[1]为刘海的高
     */
    private fun getHuaweiNotchSize(context: Context): IntArray {
        // This is returned on any failure, so in that case callers get a two-element array of
        // zeros.
        val ret = intArrayOf(0, 0)
        return try {
            val classLoader = context.classLoader
            val utilsClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            utilsClass.getMethod("getNotchSize").invoke(utilsClass) as IntArray
        } catch (e: ClassNotFoundException) {
            Logger.d("Notch", "getNotchSizeAtHuawei ClassNotFoundException")
            ret
        } catch (e: NoSuchMethodException) {
            Logger.d("Notch", "getNotchSizeAtHuawei NoSuchMethodException")
            ret
        } catch (e: Exception) {
            Logger.d("Notch", "getNotchSizeAtHuawei Exception")
            ret
        } catch (e: Throwable) {
            ret
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 获取刘海屏高度（小米手机）
     */
    private fun getNotchHeight(context: Context): Int {
        // Same lookup as getStatusBarHeight, but for the notch_height dimen, again with 0 when it
        // is missing.
        val resourceId = context.resources.getIdentifier("notch_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
