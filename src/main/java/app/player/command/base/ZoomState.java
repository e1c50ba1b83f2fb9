/*
 * Three zoom values: open, zooming and closed.
 */
package app.player.command.base;

public enum  ZoomState {
    OPEN,
    ZOOMING,
    CLOSE
}
