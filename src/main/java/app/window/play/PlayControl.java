/*
 * Defines the shared playback contract that the live, file and playback controllers extend. It
 * covers audio muting, lifecycle calls from prepare through release, and state queries, with
 * getState returning an int.
 */
package app.window.play;

import app.player.model.ConfiguredTask;

/**
 * 播放控制
 */
public interface PlayControl {
    void mute();

    void unmute();

    boolean isMuted();

    void startAudio();

    void flush();

    void setCallback(ConfiguredTask callback);

    void prepare();

    void start();

    void resume();

    void pause();

    void stop();

    void clear();

    void release();

    int getState();

    boolean isOpened();

    boolean isPaused();

    boolean isPlaying();
}
