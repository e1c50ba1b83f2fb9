/*
 * Asks a window for dark status-bar icons by trying vendor-specific hooks through reflection, then
 * a system flag on API 23 and up. applyStatusBarDark tries the MIUI path, then the Meizu path,
 * then the API 23 path, and returns a code naming which one took effect. Each vendor method
 * returns false instead of throwing when its fields or methods are absent.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// 状态栏适配工具类，支持多个厂商和系统版本
public class StatusBarUtils {

    /**
     * Meizu（魅族）状态栏深色模式支持
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
         try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // These declared fields exist only on some builds; on others getDeclaredField throws
            // and the catch turns that into false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The static flag is read with a null target, and its bit is then set or cleared in
            // meizuFlags without touching the other bits.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
              return true;
        } catch (Exception e) {
             return false;
        }
    }

    /**
     * MIUI（小米）状态栏深色模式支持
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask; with darkModeFlag as the mask, a
                    // value of 0 clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 设置状态栏深色模式
     *
     * @param activity 要设置的 Activity
     * @return 设置结果： 0：不支持   1：MIUI 成功   2：Flyme 成功   3：Android 6.0 以上
     */
    public static int applyStatusBarDark(Activity activity) {
        //        Android 4.4 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             if (setMiuiStatusBarDark(activity.getWindow(), true)) {
                return 1;
            } else if (setMeizuStatusBarDark(activity.getWindow(), true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Only SYSTEM_UI_FLAG_LAYOUT_STABLE is set here, and 3 is returned whenever the
                // level is at least M.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                return 3;
            }
        }
        // Reached below KitKat, or when both vendor paths fail on a level below M.
        return 0;
    }
}
