/*
 * Base of the player controllers: it keeps the task it was built with and one receiver controller.
 * Each PlayStrategy operation either calls that receiver directly or builds a new command or
 * lifecycle task bound to it and enqueues it. Subclasses choose the receiver type through
 * createReceiver. Enqueuing methods return whatever enqueue reports, while queries and cleanup act
 * on the receiver immediately.
 */
package app.player.control;

import app.player.action.OpenAction;
import app.player.action.ReadyAction;
import app.player.command.OpenCommand;
import app.player.command.control.CloseCommand;
import app.player.command.control.ResumeCommand;
import app.player.lifecycle.ApplyConfigTask;
import app.player.lifecycle.StartTask;
import app.player.lifecycle.StopTask;
import app.player.listener.PlayerListener;
import app.player.model.PlayTask;
import app.playback.controller.BasePlayController;

abstract class BaseController<Param extends PlayTask, Callback extends PlayerListener, Receiver extends BasePlayController> implements PlayStrategy<Param> {
    private final Param config;
    protected final Receiver target;

    /**
     * Called from the base constructor before any subclass field is initialized, so
     * implementations must build the receiver only from the two arguments and not from their own
     * fields.
     */
    protected abstract Receiver createReceiver(Param param, Callback callback);

    BaseController(Param parameter, Callback callback) {
        this.config = parameter;
        // The receiver is created once here and kept for the controller's lifetime, so every later
        // command is bound to this same instance.
        this.target = createReceiver(parameter, callback);
    }

    @Override // app.player.control.PlayStrategy
    public boolean resume() {
        // Each call builds a fresh command object, so repeated calls enqueue separate commands
        // instead of reusing one.
        return new ResumeCommand(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public void clear() {
        // Release and the other direct calls run on the caller's thread rather than going through
        // a queued command.
        this.target.release();
    }

    @Override // app.player.control.PlayStrategy
    public boolean close() {
        return new CloseCommand(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public void restore() {
        this.target.resumeComponent();
    }

    @Override // app.player.control.PlayStrategy
    public int getHandle() {
        return this.target.getPlayerHandle();
    }

    @Override // app.player.control.PlayStrategy
    public void clearRecord() {
        this.target.clearRecordParam();
    }

    @Override // app.player.control.PlayStrategy
    public boolean isOpen() {
        return this.target.isOpen();
    }

    @Override // app.player.control.PlayStrategy
    public boolean isActive() {
        return this.target.isActive();
    }

    @Override // app.player.control.PlayStrategy
    public boolean openAction() {
        return new OpenAction(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public boolean isPlaying() {
        return this.target.isPlaying();
    }

    @Override // app.player.control.PlayStrategy
    public boolean readyAction() {
        return new ReadyAction(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public boolean openCommand() {
        return new OpenCommand(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public boolean applyConfig() {
        return new ApplyConfigTask(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public Param getConfig() {
        // Returns the same task object that was passed to the constructor.
        return this.config;
    }

    @Override // app.player.control.PlayStrategy
    public boolean start() {
        return new StartTask(this.target).enqueue();
    }

    @Override // app.player.control.PlayStrategy
    public boolean stop() {
        return new StopTask(this.target).enqueue();
    }
}
