package hik.pm.widget.augustus.window.display.view.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Receives gesture results from the window display's touch handler.
 */
public interface DisplayGestureCallback {

    /**
     * zoom scaling change callback
     *
     * @param contentRect  zoom scope
     * @param transformRect location after transform
     * @param currScale    current scale
     */
    void onZoomChanged(RectF contentRect, RectF transformRect, float currScale);

    /**
     * single tap callback
     */
    void onSingleTap();


    /**
     * two fingers click
     */
    void onTwoFingerDown();

    /**
     * handle touch event
     */
    void onTouch(MotionEvent event);

    //按下操作时响应的后续动作
    void onDown();
}
