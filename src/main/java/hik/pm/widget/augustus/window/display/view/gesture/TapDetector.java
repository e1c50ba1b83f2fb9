/*
 * A gesture listener that reports each single tap-up to a registered tap listener.
 */
package hik.pm.widget.augustus.window.display.view.gesture;

import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 单击事件处理, 触发 {@link TapListener#onSingleTap()}
 */
public class TapDetector extends BaseGestureListener {
    private final GestureDetector gestureDetector;
    private TapListener tapListener;
    private TapCallback callback;
    private float[] startPoint = new float[2];
    private float[] currentPoint = new float[2];
    private int pointerId = -1;
    private long downTime = -1;
    private boolean dragging = false;
    private boolean longPressed = false;

    public TapDetector(View view) {
        super(view);
        // The detector takes this object as its listener, so the events it is fed arrive at the
        // callbacks below.
        gestureDetector = new GestureDetector(this);
    }

    private final SparseArray<?> pointers = new SparseArray<>();

    public void setCallback(TapCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (tapListener != null) {
            tapListener.onSingleTap();
        }
        // This returns the base class result, false, so the tap does not count as consumed.
        return super.onSingleTapUp(e);
    }

    public interface TapCallback {
    }

    public interface TapListener {
        void onSingleTap();
    }
}
