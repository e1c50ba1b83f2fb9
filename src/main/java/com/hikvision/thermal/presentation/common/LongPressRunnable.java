/*
 * Delivers a long click for a TouchClickListener when its handler runs this after the press delay,
 * passing the listener's target view; if the long-click listener is null, nothing happens.
 */
package com.hikvision.thermal.presentation.common;

import android.view.View;

class LongPressRunnable implements Runnable {
    final TouchClickListener touchClickListener;

    LongPressRunnable(TouchClickListener touchClickListener) {
        this.touchClickListener = touchClickListener;
    }

    @Override
    public void run() {
        if (touchClickListener.longClickListener != null) {
            touchClickListener.longClickListener.onLongClick(touchClickListener.targetView);
        }
    }
}
