/*
 * A SurfaceView that a player can take as its PlayViewHost. It reports the SURFACE kind and hands
 * out the application context of its own context, so a host's user can tell it from
 * AugustusTextureView by the kind it reports.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.window.play.PlayViewHost;
import app.window.types.PlayerViewType;

/**
 * The surface a player draws a window's picture to.
 */
public class AugustusSurfaceView extends SurfaceView implements PlayViewHost {

    public AugustusSurfaceView(Context context) {
        super(context);
    }

    public AugustusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public PlayerViewType getPlayViewType() {
        return PlayerViewType.SURFACE;
    }
}
