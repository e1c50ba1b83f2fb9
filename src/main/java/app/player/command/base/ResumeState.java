/*
 * Two values marking whether playback is resumed or paused.
 */
package app.player.command.base;

public enum ResumeState {
    RESUME,
    PAUSE
}
