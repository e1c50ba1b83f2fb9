/*
 * Player operations for controllers built with a ScheduleTask, adding start, stop and readiness.
 */
package app.player.control;

import app.player.model.ScheduleTask;

public interface SeekControl extends PlayStrategy<ScheduleTask> {
    boolean canStart();

    boolean canStop();

    boolean isReady();
}
