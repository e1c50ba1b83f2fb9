/*
 * Screen-size helpers based on the current display metrics, which change with orientation.
 * setViewSize fits a content aspect ratio into the screen. dpToPx converts with rounding, and
 * isTablet checks the screen-size class.
 */
package hik.service.yyrj.thermalalbum.util

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager

fun getScreenWidth(context: Context): Int {
    val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

fun getScreenHeight(context: Context): Int {
    val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

/**
 * Keeps the rvWidth:rvHeight ratio. For example, on a 1080x2340 screen with 640x480 content,
 * 640*2340 > 480*1080, so the width stays 1080 and the height becomes 518400/640 = 810.
 */
fun setViewSize(
    context: Context,
    layoutParams: ViewGroup.LayoutParams,
    rvWidth: Int,
    rvHeight: Int
) {
    var width = getScreenWidth(context)
    var height = getScreenHeight(context)
    val expandWidth = rvWidth * height
    val expandHeight = rvHeight * width
    if (expandWidth > expandHeight) {
        height = expandHeight / rvWidth
    } else {
        // In this branch rvWidth*height <= rvHeight*width. A zero rvHeight falls back to a fixed
        // 640x480 instead of dividing by zero.
        if (rvHeight == 0) {
            width = 640
            height = 480
        } else {
            width = expandWidth / rvHeight
        }

    }
    layoutParams.width = width
    layoutParams.height = height
}

fun dpToPx(context: Context, dp: Int): Int {
    val density: Float = context.getResources().getDisplayMetrics().density
    // Rounds half away from zero. At density 2.75, 10 dp gives 27.5 + 0.5, which is 28, and -10 dp
    // gives -28.
    return (dp.toFloat() * density + (if (dp >= 0) 0.5f else -0.5f)).toInt()
}

fun isTablet(context: Context): Boolean {
    // The infix and binds tighter than >=, so the masked size class is compared. Both large and
    // xlarge count as a tablet.
    return context.resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
