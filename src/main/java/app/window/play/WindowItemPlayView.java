package app.window.play;

import app.window.types.PlayAction;
import app.window.types.PlayerViewType;
import app.window.types.WindowEventType;
import hik.pm.widget.augustus.window.display.view.WindowItemPlayViewRow;

/**
 * Describes the behaviour of a window item play view
 */
public interface WindowItemPlayView {
    void show();

    void hide();

    void close();

    /**
     * Set the playback state
     *
     * @param playAction Playback state
     */
    void setPlayAction(PlayAction playAction);

    /**
     * Set the size of the play view
     *
     * @param width  width of play view
     * @param height height of play view
     */
    void setSize(int width, int height);

    void reset();

    void refresh();

    /**
     * Reports which rendering surface the view currently uses, set through setPlayerViewType.
     */
    PlayerViewType getCurrPlayerType();

    /**
     * 暂停
     */
    void pause();

    void release();

    boolean isSelected();

    void setCurrWindowEventType(WindowEventType currWindowEventType);

    /**
     * The three controllers cover live, local file and playback modes.
     */
    WindowItemPlayViewRow getWindowItemPlayViewRow();

    /**
     * Returns the live play controller
     *
     * @return controller of live play
     */
    LivePlayControl getLivePlayController();

    FilePlayControl getFilePlayController();

    PlayBackControl getPlayBackController();

    PlayViewHost getSurfaceView();

    void setPlayerViewType(PlayerViewType playerViewType);

}
