package hik.pm.widget.augustus.window.display.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.window.types.WindowEventType;
import hik.pm.widget.augustus.window.display.view.gesture.DisplayGestureCallback;

/**
 * The play window: a row holding the surface and the texture view the player draws to, with the
 * window's taps and zoom gestures passed to a DisplayGestureCallback.
 */
public class AugustusWindowDisplay extends FrameLayout {

    private final WindowItemPlayViewRow playViewRow;
    private final WindowTouchHandler touchHandler;
    private WindowEventType eventType = WindowEventType.NORMAL;

    public AugustusWindowDisplay(Context context) {
        this(context, null);
    }

    public AugustusWindowDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        playViewRow = new WindowItemPlayViewRow(context, null);
        addView(playViewRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchHandler = new WindowTouchHandler(this);
    }

    public WindowItemPlayViewRow getPlayViewRow() {
        return playViewRow;
    }

    public void setWindowListener(DisplayGestureCallback callback) {
        touchHandler.setWindowListener(callback);
    }

    /** ZOOM while the picture is zoomed in, NORMAL otherwise. */
    public void setEventType(WindowEventType eventType) {
        this.eventType = eventType;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.dispatchTouch(eventType, event) || super.onTouchEvent(event);
    }
}
