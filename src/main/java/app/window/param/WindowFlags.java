/*
 * Groups per-window boolean states as public fields.
 */
package app.window.param;

public class WindowFlags {
    public boolean enabled;

    public boolean visible;

    public boolean muted;

    public boolean fullScreen;

    public boolean recording;

    /**
     * Everything returns to false except visible, which becomes true.
     */
    public void reset() {
        enabled = false;
        visible = true;
        muted = false;
        fullScreen = false;
        recording = false;
    }
}
