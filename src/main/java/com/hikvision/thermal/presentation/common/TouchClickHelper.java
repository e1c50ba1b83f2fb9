/*
 * Installs a TouchClickListener as the view's touch listener, replacing any earlier one, so that
 * click and long-press callbacks are driven through the given Handler.
 */
package com.hikvision.thermal.presentation.common;

import android.os.Handler;
import android.view.View;

public class TouchClickHelper {
    /**
     * Holds the wall-clock time of the latest ACTION_DOWN on any attached view, shared by all
     * listeners and checked on ACTION_UP.
     */
    static long lastClickTime;

    public static void attachTouchListener(Handler pageHandler, View view, long longPressTime, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        view.setOnTouchListener(new TouchClickListener(longClickListener, view, pageHandler, clickListener, longPressTime));
    }
}
