/*
 * Tracks a pinch-zoom and drag transform for a view as two rectangles: contentRect is the view's
 * own size placed at the origin, and viewRect is where the zoomed picture lies, clamped so it
 * covers contentRect. Each event goes first to a platform gesture detector, where a double tap
 * ends the zoom. Events it does not consume drive handleTouch, where one pointer drags and two
 * pointers pinch. Each drag or scale step reports both rectangles and the scale to the listener. A
 * release at scale 1 reports the end of the zoom, and a layout change resets the transform.
 */
package hik.pm.widget.augustus.window.display.view.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom gesture detector provider
 */
public class ZoomDragDetector extends BaseGestureListener implements View.OnLayoutChangeListener {
    private final GestureDetector gestureDetector;
    private ZoomListener listener = null;
    /**
     * ZOOM_DRAG:拖动模式
     * ZOOM_SCALE:缩放模式
     */
    private ZoomMode mode = ZoomMode.ZOOM_DRAG;
    /**
     * This is the id of the pointer that drives dragging, and it stays -1 until a down arrives.
     */
    private int pointerId = -1;
    private float lastY = 0;
    private float lastX = 0;
    private float startDistance = 0;
    /**
     * pivotX and pivotY are fractions of viewRect's width and height that stay fixed on screen
     * while scaling.
     */
    private float scale = 1, pivotX = 1, pivotY = 1;
    private final RectF contentRect;
    private final RectF viewRect;

    public ZoomDragDetector(View view) {
        super(view);
        gestureDetector = new GestureDetector(this);
        contentRect = new RectF();
        viewRect = new RectF();
        view.addOnLayoutChangeListener(this);
    }

    /**
     * 处理拖动或者缩放
     */
    private void handleTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts in drag mode, anchored at the first pointer's position.
                mode = ZoomMode.ZOOM_DRAG;

                if (event.getPointerCount() < 1) {
                    return;
                }
                pointerId = event.getPointerId(0);
                if (pointerId < 0) {
                    return;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode, and startDistance becomes the baseline
                // for the next move.
                startDistance = getPinchDistance(event);
                mode = ZoomMode.ZOOM_SCALE;
                updatePivot(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging resumes from the finger that stays down, so lifting one finger does not
                // make the picture jump.
                switchPointer(event);
                mode = ZoomMode.ZOOM_DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scale < 1) {
                    scale = 1;
                }
                // The end of the zoom is reported only when the gesture leaves the picture
                // unzoomed.
                onPointerUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ZoomMode.ZOOM_DRAG == mode) {
                    if (pointerId < 0) {
                        pointerId = event.getPointerId(0);
                    }
                    int index = event.findPointerIndex(pointerId);
                    if (index < 0) {
                        return;
                    }
                    float x = event.getX(index);
                    float y = event.getY(index);
                    translate(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                } else if (ZoomMode.ZOOM_SCALE == mode) {
                    if (event.getPointerCount() != 2) {
                        return;
                    }
                    float newDistance = getPinchDistance(event);
                    // Each move adds 0.003 per pixel of change in finger distance, so spreading
                    // from 200 px to 300 px adds 0.3. The baseline then moves, so the next step
                    // counts only further change.
                    scale += (newDistance - startDistance) * 0.003f;
                    startDistance = newDistance;
                    zoomTo(scale);
                    updatePivot(event);
                }
                break;
        }
    }

    private void clampRect(RectF baseRect, RectF targetRect) {
        float left = baseRect.left;
        float top = baseRect.top;
        float right = baseRect.right;
        float bottom = baseRect.bottom;

        float targetLeft = targetRect.left;
        float targetTop = targetRect.top;
        float width = targetRect.width();
        float height = targetRect.height();

        // Left and top may not move inside the base, and neither may right and bottom. With base
        // 0,0,1000,500 and a 2000-wide target at left −1200, the right would be 800, so the target
        // shifts to span −1000 to 1000.
        targetLeft = targetLeft > left ? left : targetLeft;
        float newRight = targetLeft + width;
        targetTop = targetTop > top ? top : targetTop;
        float newBottom = targetTop + height;

        if (newRight < right) {
            targetLeft = right - width;
            newRight = right;
        }

        if (newBottom < bottom) {
            targetTop = bottom - height;
            newBottom = bottom;
        }

        targetRect.set(targetLeft, targetTop, newRight, newBottom);
    }

    /**
     * update zoom anchor point
     */
    private void updatePivot(MotionEvent event) {
        float x0, y0;
        x0 = event.getX(0) + event.getX(1);
        y0 = event.getY(0) + event.getY(1);

        // For example, with viewRect 0,0,1000,500 and a finger midpoint of 250,125, both pivots
        // are 0.25.
        pivotX = Math.abs(x0 / 2.f - viewRect.left) / viewRect.width();
        pivotY = Math.abs(y0 / 2.f - viewRect.top) / viewRect.height();
    }

    private void translate(float lastX, float lastY, float currX, float currY) {
        float offsetX = currX - lastX;
        float offsetY = currY - lastY;
        viewRect.set(viewRect.left + offsetX,
                viewRect.top + offsetY,
                viewRect.right + offsetX,
                viewRect.bottom + offsetY);

        // At scale 1, viewRect is as large as contentRect, so the clamp pulls any drag back to the
        // origin.
        clampRect(contentRect, viewRect);

        if (listener != null) {
            listener.onZoomChanged(contentRect, viewRect, scale);
        }
    }

    /**
     * notify zoom end when released without being zoomed in.
     */
    private void onPointerUp(MotionEvent event) {
        if (listener != null && scale <= 1) {
            listener.onZoomEnd();
        }
    }

    private void switchPointer(MotionEvent event) {
        // The lifted pointer's index comes from the action bits, and pos is the other of the first
        // two indexes.
        int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int id = event.getPointerId(index);
        int pos = index == 0 ? 1 : 0;
        lastX = event.getX(pos);
        lastY = event.getY(pos);
        if (id == pointerId) {
            pointerId = event.getPointerId(pos);
        }
    }

    /**
     * Zoom to scale level. Generic range [1, 8]
     */
    private void zoomTo(float scale) {
        if (scale < 1) {
            scale = 1;
        }

        if (scale > 8) {
            scale = 8;
        }

        // The size scales from contentRect, and the origin shifts so the pivot stays put: with
        // content 1000×500, viewRect equal to it, pivots 0.5 and scale 2, the result is
        // −500,−250,1500,750.
        float width = contentRect.width() * scale;
        float height = contentRect.height() * scale;
        float left = viewRect.left - pivotX * (width - viewRect.width());
        float top = viewRect.top - pivotY * (height - viewRect.height());

        viewRect.set(left, top, left + width, top + height);

        clampRect(contentRect, viewRect);

        // The clamped value is stored, replacing the unclamped sum made in handleTouch.
        this.scale = scale;

        if (listener != null) {
            listener.onZoomChanged(contentRect, viewRect, scale);
        }
    }

    /**
     * get two finger distance
     */

    private float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // With fewer than two pointers, the distance is 0.
            return 0;
        }

        float x, y;
        x = event.getX(0) - event.getX(1);
        y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    public void reset() {
        viewRect.set(contentRect);
        lastY = 0;
        lastX = 0;
        startDistance = 0;
        pivotX = 1;
        pivotY = 1;
        scale = 1;
    }

    public boolean onTouchEvent(MotionEvent event) {

        // Events the gesture detector consumes skip handleTouch, such as the up of a double tap,
        // for which onDoubleTapEvent returns true.
        if (!gestureDetector.onTouchEvent(event)) {
            handleTouch(event);
        }

        //必须返回true，传递event
        return true;
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            if (this.listener != null) {
                this.listener.onZoomEnd();
            }
            return true;
        }
        return super.onDoubleTapEvent(e);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds rebuilds contentRect at the origin and resets the zoom.
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            contentRect.set(0, 0, right - left, bottom - top);
            reset();
        }
    }

    public interface ZoomListener {
        void onZoomEnd();

        void onZoomChanged(RectF contentRect, RectF transformRect, float currScale);
    }

    private enum ZoomMode {
        ZOOM_DRAG,
        ZOOM_SCALE
    }
}
