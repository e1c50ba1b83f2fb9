/*
 * Extra callbacks for the listener that SeekController hands to its PlaybackController2, adding
 * retry, end, pause and resume failures, time, and a start carrying stream info and view config.
 */
package app.player.listener;

import app.common.error.PlayError;
import app.player.model.StreamInfo;
import app.window.param.ViewConfig;

public interface SeekListener extends PlayerListener {
    void onEnd();

    void onError();

    void onRetry();

    void onPauseFailed(PlayError playError);

    void onResumeFailed(PlayError playError);

    void onStartWith(StreamInfo streamInfo, ViewConfig viewConfig);

    void onTime(long time);
}
