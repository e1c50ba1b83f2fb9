/*
 * Wraps a binding's click listener in a DebouncedClickListener before setting it on the view, and
 * clears the view's listener for null.
 */
package hik.common.ui.uicommon;

import android.view.View;

/**
 * Click setter used by the generated bindings: the view's clicks reach the listener through a
 * {@link DebouncedClickListener}, so a quick double tap runs the action once.
 */
public final class ClickBindingAdapter {

    private ClickBindingAdapter() {
    }

    /**
     * A null listener clears the view's click listener.
     */
    public static void setOnClick(View view, final View.OnClickListener listener) {
        // A null clears the listener instead of wrapping it, so the view drops its old handler
        // when the binding's listener becomes null.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
