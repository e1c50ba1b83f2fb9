/*
 * Turns raw touch events into click and long-click calls. ACTION_DOWN records the position and
 * time and posts the long-press runnable after the delay. Moving more than 50 px from the down
 * point, a cancel or a release removes that runnable. On release, a click fires when less than
 * 1000 ms have passed since the last down. onTouch always returns true and consumes every event,
 * so the view's own click handling does not run.
 */
package hik.service.yyrj.thermalalbum.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class LongPressTouchListener implements View.OnTouchListener {
    private final int touchSlop;
    final View.OnLongClickListener longClickListener;
    final View view;
    final Handler handler;
    final View.OnClickListener clickListener;
    final long delay;
    private int downX;
    private int downY;

    private final Runnable longPressRunnable = new LongPressRunnable(this);

    LongPressTouchListener(View.OnLongClickListener longClickListener,View view,Handler handler,View.OnClickListener clickListener,long delay){
        this.longClickListener=longClickListener;
        this.view=view;
        this.handler=handler;
        this.clickListener=clickListener;
        this.delay=delay;
        // In pixels, since it is compared with the event coordinates.
        this.touchSlop=50;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int curX = (int)event.getX();
        int curY = (int)event.getY();
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                LongPressHelper.lastClickTime=System.currentTimeMillis();

                // Removing the runnable first keeps a single long press pending per press.
                handler.removeCallbacks(longPressRunnable);
                downX = curX;
                downY = curY;
                handler.postDelayed(longPressRunnable, delay);
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);

                //松开时取消长按，按下不足1秒则视为点击
                handler.removeCallbacks(longPressRunnable);

                long curTime = System.currentTimeMillis();
                // This check does not depend on delay: with a 500 ms delay, a 700 ms hold fires
                // the long click at 500 ms and then the click on release.
                if(curTime-LongPressHelper.lastClickTime<1000){
                    // Called without a null check, so a click listener must be supplied.
                    clickListener.onClick(v);
                }


                break;
            case MotionEvent.ACTION_MOVE:
                //如果移动超出临界值，取消longPressRunnable
                if(Math.abs(downX - curX) > touchSlop
                        || Math.abs(downY - curY) > touchSlop){
                    // The pressed state stays set; only the pending long press is dropped.
                    handler.removeCallbacks(longPressRunnable);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }

}
