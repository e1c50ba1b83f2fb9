/*
 * Generic over the task type, so getConfig returns each controller's own PlayTask subtype without
 * a cast. Requests such as clear, restore and clearRecord return void, so the caller gets no
 * result to check.
 */
package app.player.control;

import app.player.model.PlayTask;

/**
 * What every player controller offers: lifecycle requests (each returns whether it was queued),
 * state queries and access to its task.
 */
public interface PlayStrategy<Param extends PlayTask> {
    boolean resume();

    void clear();

    boolean close();

    void restore();

    int getHandle();

    void clearRecord();

    boolean isOpen();

    boolean isActive();

    boolean openAction();

    boolean isPlaying();

    boolean readyAction();

    boolean openCommand();

    boolean applyConfig();

    Param getConfig();

    boolean start();

    boolean stop();
}
