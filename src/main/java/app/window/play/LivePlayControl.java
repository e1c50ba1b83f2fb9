/*
 * Adds live-stream operations to the common playback contract: a finish listener, a configured
 * task callback and capture.
 */
package app.window.play;

import player.listener.PlayerFinishListener;
import app.player.model.ConfiguredTask;

/**
 * 直播播放控制
 */
public interface LivePlayControl extends PlayControl {
    void setLiveParam(PlayerFinishListener callback);

    void setLiveCallback(ConfiguredTask callback);

    void capture();
}
