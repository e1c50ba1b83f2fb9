/*
 * Adds prepare-again, attach and state-change callbacks; PlayerController.setFileCallback passes
 * this listener type to the core.
 */
package player.listener;

import app.common.error.PlayError;
import app.window.play.WindowItemPlayView;

public interface PlayerStateListener<PROXY extends WindowItemPlayView> extends PlayerEventListener<PROXY> {
    void onPrepareAgain(PROXY video);

    void onAttach(PROXY video);

    void onStateChange(PROXY video, PlayError playError);
}
