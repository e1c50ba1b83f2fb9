/*
 * Two values for a stream's open status, as commands check it.
 */
package app.player.command.base;

public enum  OpenState {
    OPEN,
    CLOSE
}
