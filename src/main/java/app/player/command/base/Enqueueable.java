/*
 * Implemented by Command, whose enqueue schedules or replaces a pending command.
 */
package app.player.command.base;

public interface Enqueueable {
    boolean enqueue();
}
