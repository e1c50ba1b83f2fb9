/*
 * Reads display values from the window service's default display: density, pixel width and height,
 * and a dp-to-px conversion based on that density. Status bar height comes from an internal
 * dimension resource found through reflection. The height and width getters also pass their values
 * to DebugLog.logDebug.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

// 屏幕相关工具类，提供屏幕尺寸、状态栏高度、密度等常用信息
public class ScreenUtils {

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, int dpValue) {
        // Uses integer math against the 160 dpi baseline. For example, 10 dp at 480 dpi gives 10 *
        // 480 / 160 = 30 px. Multiplying first keeps precision until the final division truncates.
        return dpValue * getDensityDpi(context) / 160;
    }

    /**
     * 获取屏幕密度（dpi）
     */
    public static int getDensityDpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.densityDpi;
    }

    /**
     * 获取屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        DebugLog.logDebug("屏幕高度（不包含导航栏）：" + dm.heightPixels + " px");
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        DebugLog.logDebug("屏幕宽度（不包含导航栏）：" + dm.widthPixels + " px");
        return dm.widthPixels;
    }

    /**
     * 获取系统状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // The status_bar_height field holds a resource id; its value is parsed and then
            // resolved to pixels through the context's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // On any reflection or lookup failure, statusBarHeight stays 0 and 0 is returned.
            e.printStackTrace();
        }
        DebugLog.logDebug("状态栏高度：" + statusBarHeight + " px");
        return statusBarHeight;
    }
}
