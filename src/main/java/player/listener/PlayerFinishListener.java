/*
 * Adds one finish callback; PlayerController.setLiveParam accepts this listener type.
 */
package player.listener;

import app.window.play.WindowItemPlayView;

public interface PlayerFinishListener<PROXY extends WindowItemPlayView> extends PlayerEventListener<PROXY> {
    void onFinish2(PROXY video);
}
