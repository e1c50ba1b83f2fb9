/*
 * Names the window background drawable as a plain int for code that sets it.
 */
package resource.widget.window.display.play.row.values;

import com.hikvision.thermal.R;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class WidgetResources {
    public static final int windowBackground = R.drawable.window_background;

    private WidgetResources() {
    }
}
