package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a
{

	/**
	 * Index 0 is the framework theme and index 1 the app-level one; a() reads them by these
	 * positions, so the order must not change.
	 */
	private static final int[] a = {android.R.attr.theme, R.attr.theme};
    private static final int[] b = {R.attr.materialThemeOverlay};

    // Framework android:theme wins over the app-level theme attribute
    private static int a(Context context, AttributeSet attr)
    {
        TypedArray array = context.obtainStyledAttributes(attr, a);
		int frameworkTheme = array.getResourceId(0, 0);
		int appCompatTheme = array.getResourceId(1, 0);
        array.recycle();

		int theme;
		if (frameworkTheme == 0) {
			theme = appCompatTheme;
		} else {
			theme = frameworkTheme;
		}

		return theme;
    }

    private static int b(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes){
        int styleId = 0;

        TypedArray array = context.obtainStyledAttributes(attr, b, defStyleAttr, defStyleRes);
        styleId = array.getResourceId(0, 0);
        array.recycle();

        return styleId;
    }

	/**
	 * Wraps the context only when the view's style names a theme overlay (non-zero styleId) and
	 * the context is not already a ContextThemeWrapper carrying that same id, so the same overlay is never wrapped
	 * twice. The explicit theme attribute, if any, is applied on top of the wrapper with
	 * force=true.
	 */
	public static Context c(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
		int themeOverlayId = 0;
		int styleId = b(context, attr, defStyleAttr, defStyleRes);

        boolean needWrap = (styleId != 0 && !(context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == styleId));

		if (needWrap) {
			Context wrapped = new ContextThemeWrapper(context, styleId);
			themeOverlayId = a(context, attr);
			if (themeOverlayId != 0) {
				wrapped.getTheme().applyStyle(themeOverlayId, true);
			}
			return wrapped;
		}
		return context;
	}
}
