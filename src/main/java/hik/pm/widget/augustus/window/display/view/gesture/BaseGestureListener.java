package hik.pm.widget.augustus.window.display.view.gesture;

import android.view.GestureDetector;
import android.view.View;

/**
 * Base gesture listener holding the View the events belong to.
 */
abstract class BaseGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view whose events this listener handles.
     */
    protected final View view;

    public BaseGestureListener(View view) {
        this.view = view;
    }

}
