package app.player.listener;

import app.common.error.PlayError;
import app.player.model.StreamInfo;
import app.window.param.ViewConfig;

/**
 * Listener for SeekController; onStream delivers stream details with a view config.
 */
public interface SeekListener extends PlayerListener {
    void onEnd();

    void onError();

    void onRetry();

    void onSeekBlock(PlayError playError);

    void onSeekSkip(PlayError playError);

    void onStream(StreamInfo streamInfo, ViewConfig viewConfig);

    void onTime(long time);
}
