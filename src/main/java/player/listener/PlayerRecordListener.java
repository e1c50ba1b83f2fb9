/*
 * Adds callbacks for frames, end of play, seek completion, buffering, speed data, position changes
 * and loading more to the shared player events.
 */
package player.listener;

import app.common.error.PlayError;
import app.window.param.ViewConfig;
import app.player.model.StreamInfo;
import app.window.play.WindowItemPlayView;

public interface PlayerRecordListener<PROXY extends WindowItemPlayView> extends PlayerEventListener<PROXY> {
    void onFrameReady(PROXY video, PlayError playError);

    void onPlayEnd(PROXY video);

    void onSeekFinish(PROXY video);

    void onBufferingStart(PROXY video);

    void onSpeedReady(PROXY video, StreamInfo streamInfo, ViewConfig executor);

    /**
     * Gives the view with its new play position.
     */
    void onTimeChanged(PROXY video, long currentPosition);

    void onLoadMore(PROXY video, PlayError playError);
}
