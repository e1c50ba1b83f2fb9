package app.player.listener;

import app.common.error.PlayError;

/**
 * Callbacks for MediaController's PlaybackController, added to the shared player ones.
 */
public interface BufferListener extends PlayerListener {
    void onBlock(PlayError playError);

    void onEnd();

    /**
     * A no-argument overload beside the inherited onError(PlayError).
     */
    void onError();

    void onFlush();

    void onRetry();

    void onSkip(PlayError playError);

    void onStall(PlayError playError);

    void onTime(long time);
}
