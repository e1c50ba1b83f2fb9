/*
 * Wraps a play view host that must be either a texture view or a surface view, recording its view
 * type and application context.
 */
package app.player.model;

import android.content.Context;
import android.view.SurfaceView;

import app.window.play.PlayViewHost;
import app.window.types.PlayerViewType;
import hik.pm.widget.augustus.window.display.view.AugustusSurfaceView;
import hik.pm.widget.augustus.window.display.view.AugustusTextureView;

import java.lang.ref.WeakReference;

public class PlayViewHolder {
    private PlayerViewType playViewType = null;
    private AugustusSurfaceView surfaceView = null;
    private AugustusTextureView textureView = null;
    private final WeakReference<Context> context;
    private boolean attached = false;

    public PlayViewHolder(PlayViewHost playView) {
        // The texture check comes first, so a host of both types is stored as a texture view; any
        // other host throws RuntimeException.
        if (playView instanceof AugustusTextureView) {
            this.textureView = (AugustusTextureView) playView;
        } else if (playView instanceof AugustusSurfaceView) {
            this.surfaceView = (AugustusSurfaceView) playView;
        } else {
            throw new RuntimeException("playView is error...");
        }
        this.playViewType = playView.getPlayViewType();
        // Held weakly, so getContext returns null once the context has been collected.
        this.context = new WeakReference<>(playView.getApplicationContext());
    }

    public Context getContext() {
        return this.context.get();
    }

    public PlayerViewType getPlayViewType() {
        return playViewType;
    }

    /**
     * Null for holders built from a texture view.
     */
    public SurfaceView getSurfaceView(){
        return surfaceView;
    }
}
