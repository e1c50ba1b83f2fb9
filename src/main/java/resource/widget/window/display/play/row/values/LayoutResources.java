/*
 * Names the play-view row's layout resource as a plain int for inflating code.
 */
package resource.widget.window.display.play.row.values;

import com.hikvision.thermal.R;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutResources {
    public static final int windowItemPlayViewRow = R.layout.window_item_play_view_row;

    private LayoutResources() {
    }
}
