/*
 * A FrameLayout that holds one WindowItemPlayViewRow filling it, and answers the
 * WindowItemPlayView calls by passing them to that row or to one PlayerController built around
 * this view. Size, player view type, current type and surface queries go to the row; the live,
 * file and playback controls all come from the same controller. Touches go first to a
 * WindowTouchHandler together with the last event type set, and only what it does not consume
 * reaches the FrameLayout's own handling. The event type is the one piece of state kept here, and
 * it is NORMAL until set.
 */
package hik.pm.widget.augustus.window.display.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.window.play.FilePlayControl;
import app.window.play.LivePlayControl;
import app.window.play.PlayBackControl;
import app.window.play.PlayViewHost;
import app.window.play.WindowItemPlayView;
import app.window.types.PlayAction;
import app.window.types.PlayerViewType;
import app.window.types.WindowEventType;
import player.listener.PlayerController;
import hik.pm.widget.augustus.window.display.view.gesture.DisplayGestureCallback;

/**
 * The play window: a row holding the surface and the texture view the player draws to, with the
 * window's taps and zoom gestures passed to a DisplayGestureCallback. As a WindowItemPlayView its
 * PlayerController plays into the row's surface.
 */
public class AugustusWindowDisplay extends FrameLayout implements WindowItemPlayView {

    private final WindowItemPlayViewRow playViewRow;
    private final WindowTouchHandler touchHandler;
    private WindowEventType eventType = WindowEventType.NORMAL;
    /**
     * The controller is built with this display, so the three control getters below all hand out
     * controls of this one controller.
     */
    private final PlayerController<AugustusWindowDisplay> controller = new PlayerController<>(this);

    public AugustusWindowDisplay(Context context) {
        this(context, null);
    }

    public AugustusWindowDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        playViewRow = new WindowItemPlayViewRow(context, null);
        // MATCH_PARENT on both axes makes the row cover the whole display, so the row's surface
        // fills the window.
        addView(playViewRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchHandler = new WindowTouchHandler(this);
    }

    public WindowItemPlayViewRow getPlayViewRow() {
        return playViewRow;
    }

    public void setWindowListener(DisplayGestureCallback callback) {
        touchHandler.setWindowListener(callback);
    }

    /** ZOOM while the picture is zoomed in, NORMAL otherwise. */
    public void setEventType(WindowEventType eventType) {
        this.eventType = eventType;
    }

    // The display has no status overlays of its own: show, hide, close, reset, refresh, pause and release
    // leave the picture as it is.
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void close() {
    }

    @Override
    public void setPlayAction(PlayAction playAction) {
    }

    /** The played picture's size sets the row's ratio. */
    @Override
    public void setSize(int width, int height) {
        playViewRow.setRatio(width, height);
    }

    @Override
    public void reset() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public PlayerViewType getCurrPlayerType() {
        return playViewRow.getCurrPlayerType();
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void setCurrWindowEventType(WindowEventType currWindowEventType) {
        // Both the interface setter and setEventType write the same field, so whichever is called
        // last decides how the next touch is handled.
        setEventType(currWindowEventType);
    }

    @Override
    public WindowItemPlayViewRow getWindowItemPlayViewRow() {
        return playViewRow;
    }

    @Override
    public LivePlayControl getLivePlayController() {
        return controller.asLiveControl();
    }

    @Override
    public FilePlayControl getFilePlayController() {
        return controller.asFileControl();
    }

    @Override
    public PlayBackControl getPlayBackController() {
        return controller.asPlayBackControl();
    }

    @Override
    public PlayViewHost getSurfaceView() {
        // The host handed out is the row's surface view, not this frame, so a player draws into
        // the row's child.
        return playViewRow.getSurfaceView();
    }

    @Override
    public void setPlayerViewType(PlayerViewType playerViewType) {
        playViewRow.setPlayerWindowType(playerViewType);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The || short-circuits: when dispatchTouch returns true, FrameLayout's onTouchEvent is
        // not called for that event; otherwise its result decides whether the event is consumed.
        return touchHandler.dispatchTouch(eventType, event) || super.onTouchEvent(event);
    }
}
