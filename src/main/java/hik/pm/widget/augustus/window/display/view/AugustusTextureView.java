/*
 * A TextureView that a player can take as its PlayViewHost. It differs from AugustusSurfaceView
 * only in the view class it extends and in the kind it reports.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import app.window.play.PlayViewHost;
import app.window.types.PlayerViewType;

/**
 * The texture a player draws a window's picture to, for windows that are moved or scaled.
 */
public class AugustusTextureView extends TextureView implements PlayViewHost {

    public AugustusTextureView(Context context) {
        super(context);
    }

    public AugustusTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public PlayerViewType getPlayViewType() {
        // This is the kind a host's user reads to tell this view from the SURFACE one.
        return PlayerViewType.TEXTURE;
    }
}
