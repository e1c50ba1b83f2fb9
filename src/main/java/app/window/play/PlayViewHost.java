package app.window.play;

import android.content.Context;

import app.window.types.PlayerViewType;

/**
 * Supplies the context and view type a player needs to attach to its surface.
 */
public interface PlayViewHost {
    /**
     * Get application context
     *
     * @return context application context
     */
    Context getApplicationContext();

    /**
     * Get play view type
     *
     * @return play view type
     */
    PlayerViewType getPlayViewType();
}
