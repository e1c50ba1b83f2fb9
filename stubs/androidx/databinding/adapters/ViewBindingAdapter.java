// Stand-in for androidx.databinding.adapters.ViewBindingAdapter of the data-binding adapters
// (androidx.databinding:databinding-adapters), which the Maven registry does not serve.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The View setters that the generated bindings call. */
public class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    /** Sets the click listener and then the clickable state (setOnClickListener makes a view clickable). */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    /**
     * Always calls View.setBackground; the library's adapter uses setBackgroundDrawable below API
     * 16.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
