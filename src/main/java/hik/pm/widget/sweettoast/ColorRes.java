/*
 * Names the one colour resource of the toast widgets, the default background.
 */
package hik.pm.widget.sweettoast;

import com.hikvision.thermal.R;

/**
 * Resource ids (colors) used by this module, pointing at the generated R.
 */
public final class ColorRes {
    public static final int defaultBackground = R.color.defaultBackground;

    private ColorRes() {
    }
}
