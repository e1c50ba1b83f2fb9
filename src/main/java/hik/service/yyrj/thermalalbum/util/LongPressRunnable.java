/*
 * Posted after the touch listener's delay; it passes the listener's view to its long-click
 * callback, or does nothing if no callback was given.
 */
package hik.service.yyrj.thermalalbum.util;

import android.view.View;

class LongPressRunnable implements Runnable {
    final LongPressTouchListener touchListener;

    LongPressRunnable(LongPressTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        View.OnLongClickListener listener = touchListener.longClickListener;
        if(listener!=null)
            listener.onLongClick(touchListener.view);
    }
}
