/*
 * A FrameLayout whose background is one GradientDrawable that it keeps, so its two setters change
 * that drawable in place.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * The toast's rounded background: a fill colour with rounded corners, drawn behind its children.
 */
public class SweetToastBgLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();

    public SweetToastBgLayout(Context context) {
        this(context, null);
    }

    public SweetToastBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The kept drawable is installed here, so later setColor and setCornerRadius calls show
        // without setting the background again.
        setBackground(background);
    }

    public void setBackgroundColorRes(int colorRes) {
        background.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCornerRadiusDp(float radiusDp) {
        // The radius is scaled by density without rounding: 8 dp at density 3 gives 24 px.
        background.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
    }
}
