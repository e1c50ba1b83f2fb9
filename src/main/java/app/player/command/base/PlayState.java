/*
 * States a play window moves through, from idle to playback end.
 */
package app.player.command.base;

/**
 * 播放窗口状态
 */
public enum PlayState {
    IDLE,
    REQUEST_STAR,
    STARTING,
    START_FAIL,
    PLAYING,
    ISPLAYING,
    REQUEST_STOP,
    STOPING,
    PLAY_EXCEPTION,
    SWITCH_STREAM,
    PLAY_END;
}
