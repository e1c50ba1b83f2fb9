/*
 * Two values marking whether a window is open or closed.
 */
package app.player.command.base;

public enum WindowState {
    OPEN,
    CLOSE
}
