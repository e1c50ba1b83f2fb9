/*
 * Extends the common playback contract with local file operations. These are stepping both ways,
 * seeking, position and duration queries, an end check, and hooks for a state listener and a seek
 * task.
 */
package app.window.play;

import player.listener.PlayerStateListener;
import app.player.model.SeekTask;

/**
 * 文件本地播放
 */
public interface FilePlayControl extends PlayControl {
    /**
     * 步进
     */
    void stepForward();

    void stepBackward();

    /**
     * 本地文件播放回调
     */
    void setFileCallback(PlayerStateListener callback);

    void setFileInfo(SeekTask seekTask);

    /**
     * seek to position
     *
     * @param progress position
     */
    void seekTo(long progress);

    long getCurrentPosition();

    long getDuration();

    boolean isEnded();
}
