package app.window.play;

/**
 * 回放播放控制
 */
public interface PlayBackControl extends PlayControl {

}
