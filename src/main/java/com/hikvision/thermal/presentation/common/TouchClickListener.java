/*
 * Turns raw touch events into click and long-click callbacks. A down posts a LongPressRunnable to
 * the handler after longPressDelay; a move of more than 50 px, an up or a cancel removes it. An up
 * that comes less than one second after the last recorded down fires the click listener.
 */
package com.hikvision.thermal.presentation.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class TouchClickListener implements View.OnTouchListener {
    final View.OnLongClickListener longClickListener;
    final View targetView;
    final Handler handler;
    final View.OnClickListener clickListener;
    final long longPressDelay;
    private int downX;
    private int downY;
    private Runnable longPressRunnable;
    private int touchSlop;

    TouchClickListener(View.OnLongClickListener longClickListener, View targetView, Handler handler, View.OnClickListener clickListener, long longPressDelay) {
        this.longClickListener = longClickListener;
        this.targetView = targetView;
        this.handler = handler;
        this.clickListener = clickListener;
        this.longPressDelay = longPressDelay;
        touchSlop = 50;
        longPressRunnable = new LongPressRunnable(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        int touchedX = (int) event.getX();
        int touchedY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                // This time is stored in the static TouchClickHelper field, so a down on another
                // attached view also resets it.
                TouchClickHelper.lastClickTime = System.currentTimeMillis();

                // Removing the callback before posting it keeps at most one long press pending for
                // this listener.
                handler.removeCallbacks(longPressRunnable);
                this.downX = touchedX;
                this.downY = touchedY;
                handler.postDelayed(longPressRunnable, longPressDelay);
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                handler.removeCallbacks(longPressRunnable);
                // The long press does not suppress the click, so with a 500 ms delay a 700 ms hold
                // fires the long click and then the click, while a hold of 1000 ms or more fires
                // no click.
                if (System.currentTimeMillis() - TouchClickHelper.lastClickTime < 1000) {
                    clickListener.onClick(v);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move cancels only the long press; the click can still fire on release.
                if (Math.abs(downX - touchedX) > touchSlop ||
                        Math.abs(downY - touchedY) > touchSlop) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                handler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // Because every event is consumed, the view's own click and long-click handling never
        // runs.
        return true;
    }

}
