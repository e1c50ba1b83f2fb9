/*
 * Controller that drives a PlaybackController2 reporting to a SeekListener. Start and stop enqueue
 * resume and pause lifecycle tasks on that receiver.
 */
package app.player.control;

import app.player.lifecycle.PauseTask;
import app.player.lifecycle.ResumeTask;
import app.player.listener.SeekListener;
import app.player.model.ScheduleTask;
import app.playback.controller.PlaybackController2;

public class SeekController extends BaseController<ScheduleTask, SeekListener, PlaybackController2> implements SeekControl {
    public SeekController(ScheduleTask task, SeekListener listener) {
        super(task, listener);
    }

    @Override // app.player.control.SeekControl
    public boolean canStart() {
        // Returns the enqueue result of a ResumeTask, and canStop does the same with a PauseTask.
        return new ResumeTask(this.target).enqueue();
    }

    @Override // app.player.control.SeekControl
    public boolean canStop() {
        return new PauseTask(this.target).enqueue();
    }

    @Override // app.player.control.SeekControl
    public boolean isReady() {
        // Ready here means the receiver reports itself paused.
        return this.target.isPaused();
    }

    @Override // app.player.control.BaseController
    protected PlaybackController2 createReceiver(ScheduleTask param, SeekListener listener) {
        return new PlaybackController2(param, listener);
    }
}
