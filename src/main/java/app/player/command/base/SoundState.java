/*
 * Two values marking whether sound is open or closed.
 */
package app.player.command.base;

public enum SoundState {
    OPEN,
    CLOSE
}
