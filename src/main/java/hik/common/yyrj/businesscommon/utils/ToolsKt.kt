/*
 * Standalone helpers: dp-to-pixel conversion, status bar colour and height, cutting an embedded
 * JPEG out of a received byte buffer, and building a permission explanation text. extractJpeg is
 * the only helper that combines others: it takes a start offset from findJpegStart and an end
 * offset from findRadiometricEnd, then slices the buffer. The JvmName annotation fixes the class
 * name Java callers see as ToolsKt.
 */
@file:JvmName("ToolsKt")

package hik.common.yyrj.businesscommon.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.Keep
import hik.common.yyrj.businesscommon.R

fun dpToPx(context: Context, dp: Int): Int {
    val density: Float = context.resources.displayMetrics.density
    val sign = if(dp>=0) 1 else -1
    // Adding ±0.5 before toInt, which truncates toward zero, rounds half away from zero. Example:
    // dp 3 at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8; dp -3 gives -8.75, which
    // becomes -8.
    return (dp * density + sign *0.5f).toInt()
}

@Keep
fun setStatusBarColor(window: Window, blackText: Boolean) {//状态栏
    // Dark text gets a white bar, and light text gets a black bar.
    if (blackText) {
        setStatusBarColor(window, blackText, Color.WHITE)
    } else {
        setStatusBarColor(window, blackText, Color.BLACK)
    }
}

@Keep
fun getStatusBarHeight(context: Context): Int {
    val res: Resources = context.resources
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    var height = 0
    // getIdentifier returns 0 when the platform dimen does not exist, so the height then stays 0.
    if (resourceId > 0) {
        height = res.getDimensionPixelSize(resourceId)
    }
    return height
}

@Keep
fun setStatusBarColor(window: Window, blackText: Boolean, barColor: Int) {
    window.statusBarColor = barColor
    if (blackText) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This assignment replaces every other system UI visibility flag instead of adding to
        // them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}

fun findJpegStart(receivedByteArray: ByteArray): Int {
    val begin: Int
    var i = 0
    while (true) {
        // Kotlin bytes are signed, so -1 and -40 are 0xFF and 0xD8, the JPEG start-of-image
        // marker.
        if (-1 == receivedByteArray[i].toInt() && -40 == receivedByteArray[i + 1].toInt()) {
            begin = i
            break
        } else if (i + 1 > 400) {
            begin = 0
            break
        }
        i++
    }
    return begin
}

fun findRadiometricEnd(receivedByteArray: ByteArray): Int {
    val pattern = "RADIOMETRICIMAGE"
    var end: Int = receivedByteArray.size - 1
    // Scans backwards for the last occurrence of the pattern, matching leftward from its final E.
    // If the buffer ends with RADIOMETRICIMAGE, end equals size. If the pattern never occurs, end
    // stays size - 1.
    for (i in receivedByteArray.size - 1 downTo 0) {
        if (receivedByteArray[i] == 'E'.toByte()) {
            var find = true
            for (z in pattern.indices) {
                if (receivedByteArray[i - z] != pattern[pattern.length - 1 - z].code.toByte()) {
                    find = false
                    break
                }
            }
            if (find) {
                end = i + 1
                break
            }
        }
    }
    return end
}


fun extractJpeg(receivedByteArray: ByteArray): ByteArray {
    // Buffers shorter than 400 bytes are returned as they are, without any search.
    if (receivedByteArray.size < 400) {
        return receivedByteArray
    }
    val begin = findJpegStart(receivedByteArray)
    val end = findRadiometricEnd(receivedByteArray)

    // copyOfRange excludes end, so the slice runs from the marker through the pattern's final E.
    return receivedByteArray.copyOfRange(begin, end)
}


fun buildPermissionMessage(activity: Activity, nameId: Int, labelId: Int, valueId: Int): String {
    val msg1 = "「${activity.resources.getString(nameId)}」" + String.format(
        activity.resources.getString(R.string.NeedOpenPermission),
        activity.resources.getString(R.string.app_name)
    )
    val msg3 = activity.resources.getString(labelId) + ":" + activity.resources.getString(valueId)
    // Result: the name in corner brackets with NeedOpenPermission filled with the app name, a
    // blank line, label:value, another blank line, then the mine_about text.
    return "$msg1\n\n$msg3\n\n" + activity.resources.getString(R.string.mine_about)
}
