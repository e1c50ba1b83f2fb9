/*
 * Extra callbacks for StateController's listener: close, and level fallback with its error.
 */
package app.player.listener;

import app.common.error.PlayError;

public interface StateListener extends PlayerListener {
    void onClose();

    void onLevelFallback(PlayError playError);
}
