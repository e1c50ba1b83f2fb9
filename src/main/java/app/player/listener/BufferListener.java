/*
 * Extra callbacks for the listener that MediaController hands to its PlaybackController, covering
 * pause, resume, seek, retry, end and time updates.
 */
package app.player.listener;

import app.common.error.PlayError;

public interface BufferListener extends PlayerListener {
    void onPauseFailed(PlayError playError);

    void onEnd();

    void onError();

    void onResumed();

    void onRetry();

    void onResumeFailed(PlayError playError);

    void onSeekFailed(PlayError playError);

    void onSeekCompleted();

    void onTime(long time);
}
