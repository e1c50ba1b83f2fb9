/*
 * Names the play actions a window view can be set to.
 */
package app.window.types;

public enum PlayAction {
    NONE,
    ADD,
    REFRESH,
    PLAY,
    PAUSE;
}
