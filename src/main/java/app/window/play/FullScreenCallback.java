package app.window.play;

public interface FullScreenCallback {
    /**
     * A callback event for the current window full screen state
     *
     * @param isFullScreen Whether to display the view in full screen
     */
    void onFullScreenChanged(boolean isFullScreen);
}
