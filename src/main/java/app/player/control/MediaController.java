/*
 * Controller that drives a PlaybackController reporting to a BufferListener. The can-methods
 * enqueue commands against that receiver, while position, duration and buffering read it directly.
 */
package app.player.control;

import app.player.command2.PauseCommand;
import app.player.command2.PlayCommand;
import app.player.command2.StopCommand;
import app.player.listener.BufferListener;
import app.player.model.SeekTask;
import app.playback.controller.PlaybackController;

public class MediaController extends BaseController<SeekTask, BufferListener, PlaybackController> implements MediaControl {
    public MediaController(SeekTask task, BufferListener listener) {
        super(task, listener);
    }

    @Override // app.player.control.MediaControl
    public boolean canPlay() {
        // Returns the result of enqueuing a PlayCommand, not a separate check of whether playing
        // is possible.
        return new PlayCommand(this.target).enqueue();
    }

    @Override // app.player.control.MediaControl
    public boolean canPause() {
        return new PauseCommand(this.target).enqueue();
    }

    @Override // app.player.control.MediaControl
    public long getPosition() {
        return this.target.getCurrentPosition();
    }

    @Override // app.player.control.MediaControl
    public long getDuration() {
        return this.target.getTotalDuration();
    }

    @Override // app.player.control.MediaControl
    public boolean isBuffering() {
        // Reports the receiver's paused flag.
        return this.target.isPaused();
    }

    @Override // app.player.control.MediaControl
    public boolean canSeek() {
        // Enqueues a StopCommand and returns that enqueue result.
        return new StopCommand(this.target).enqueue();
    }

    @Override // app.player.control.BaseController
    protected PlaybackController createReceiver(SeekTask param, BufferListener listener) {
        // Runs during the base constructor and receives the same task and listener given to this
        // class's constructor.
        return new PlaybackController(param, listener);
    }
}
