/*
 * Names the two play views of the row layout: the surface one and the texture one.
 */
package resource.widget.window.display.play.row.values;

import com.hikvision.thermal.R;

/**
 * View ids of the play-view row layout.
 */
public final class AppModule {
    public static final int surfaceView = R.id.surfaceView;
    public static final int textureView = R.id.textureView;

    private AppModule() {
    }
}
