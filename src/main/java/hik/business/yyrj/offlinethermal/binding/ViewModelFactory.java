/*
 * Wraps an included layout's root view so the parent binding can hold it. bind does no view
 * lookups, so it accepts any view, even one with no children, and never fails.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;

/**
 * View binding of the layout included at the online thermal screen's includedLayout slot; the
 * screen reads none of its views, so it holds only the included root.
 */
public final class ViewModelFactory {
    private final View rootView;

    private ViewModelFactory(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ViewModelFactory bind(View view) {
        return new ViewModelFactory(view);
    }
}
