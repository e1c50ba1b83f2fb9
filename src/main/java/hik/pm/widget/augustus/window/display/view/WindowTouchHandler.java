/*
 * Routes each touch event of the window display to a zoom/drag detector and to a registered
 * callback, depending on the window's current event state. dispatchTouch is the entry point.
 * handleTouchDown turns a second down within 300 ms into onDown, and a two-finger press in NORMAL
 * state into onTwoFingerDown. When the zoom detector reports that a zoom ended, the handler passes
 * it on as onSingleTap and resets the zoom.
 */
package hik.pm.widget.augustus.window.display.view;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import app.window.types.WindowEventType;

import hik.pm.widget.augustus.window.display.view.gesture.DisplayGestureCallback;
import hik.pm.widget.augustus.window.display.view.gesture.TapDetector;
import hik.pm.widget.augustus.window.display.view.gesture.ZoomDragDetector;

/**
 * The gesture handler for <code>AugustusWindowDisplay</code>
 */
class WindowTouchHandler {
    private final AugustusWindowDisplay displayView;
    private final TapDetector tapDetector;
    private final ZoomDragDetector zoomDetector;
    private DisplayGestureCallback callback;
    /**
     * A down clears this flag, and it is restored either by the next down or 300 ms later.
     */
    private boolean touchEnabled = true;
    private final Handler handler;

    WindowTouchHandler(AugustusWindowDisplay displayView) {
        // The handler is bound to the main looper, so the delayed re-enable runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.displayView = displayView;

        // initialize detectors
        tapDetector = new TapDetector(this.displayView);
        zoomDetector = new ZoomDragDetector(this.displayView);

        initListeners();
    }

    private void initListeners() {
        // tap detector
        tapDetector.setCallback(new TapDetector.TapCallback() {});

        // zoom gesture listener
        zoomDetector.setListener(new ZoomDragDetector.ZoomListener() {
            @Override
            public void onZoomChanged(RectF contentRect, RectF transformRect, float scale) {
                if (callback != null) {
                    callback.onZoomChanged(contentRect, transformRect, scale);
                }
            }

            @Override
            public void onZoomEnd() {
                if (callback != null) {
                    // The end of a zoom reaches the callback as a single tap, and then the
                    // detector's rectangle and scale return to the unzoomed state.
                    callback.onSingleTap();
                }
                resetZoom();
            }
        });
    }


    private boolean handleTouchDown(WindowEventType state, MotionEvent event) {
        boolean handled = false;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Trace: a down at 0 ms finds touch enabled, clears it and posts a re-enable for 300
            // ms; a second down at 200 ms finds it cleared, sets it again and calls onDown; with
            // no second down, the runnable restores it at 300 ms.
            displayView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!this.touchEnabled) {
                this.touchEnabled = true;
                if (callback != null) {
                    callback.onDown();
                }
                handled = true;
            }
            else {
                this.touchEnabled = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WindowTouchHandler.this.touchEnabled) {
                            WindowTouchHandler.this.touchEnabled = true;
                        }
                    }
                }, 300);
            }
        }
        //两根手指按下
        if (MotionEvent.ACTION_POINTER_DOWN == action) {
            // 2指点击事件: zoom模式下不响应开关
            if (event.getPointerCount() == 2 && state != WindowEventType.ZOOM) {
               // Only the press that brings the pointer count to exactly two fires, and only in
               // NORMAL state.
               if(state == WindowEventType.NORMAL){
                   if (callback != null) {
                       callback.onTwoFingerDown();
                       handled = true;
                   }
               }
            }
        }
        return handled;
    }

    private void notifyTouch(MotionEvent event) {
        if (callback != null) {
            callback.onTouch(event);
        }
    }

    private boolean zoomTouch(MotionEvent event) {
        return zoomDetector.onTouchEvent(event);
    }

    /**
     * 判断分发接口
     *
     * @param state 当前窗口子状态
     * @param event Touch 事件
     */
    boolean dispatchTouch(WindowEventType state, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Presses and releases of extra fingers are handled alike in every state except NONE, so
        // the zoom detector can switch between drag and pinch even outside ZOOM state.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            if (state != WindowEventType.NONE) {
                handleTouchDown(state, event);
                zoomTouch(event);
                notifyTouch(event);
            }
            return true;
        }

        // For the remaining events, NONE drops them, ZOOM sends them only to the zoom detector,
        // NORMAL runs the down handling and then notifies the callback, and any other state only
        // notifies the callback.
        switch (state) {
            case NONE:
                break;
            case ZOOM:
                return zoomTouch(event);
            case NORMAL:
                handleTouchDown(state, event);
                // fall through
            default:
                notifyTouch(event);
                break;
        }
        return true;
    }

    public void resetZoom() {
        zoomDetector.reset();
    }

    public void setWindowListener(DisplayGestureCallback callback) {
        // The callback may be null, and every use checks for that.
        this.callback = callback;
    }
}
