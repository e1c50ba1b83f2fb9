package player.listener;

import app.core.media.sdk.event.data.PlayError;
import app.window.play.WindowItemPlayView;

/**
 * Adds state-change, re-prepare and attach events to the base playback callbacks.
 */
public interface PlayerStateListener<PROXY extends WindowItemPlayView> extends PlayerEventListener<PROXY> {
    void onPrepareAgain(PROXY video);

    void onAttach(PROXY video);

    void onStateChange(PROXY video, PlayError playError);
}
