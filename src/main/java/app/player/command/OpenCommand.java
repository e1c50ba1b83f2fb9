/*
 * Opens a recording for a playing controller on a pool thread and reports the outcome on the main
 * thread. While the owner is playing, a non-null parameter from createRecordTask goes to
 * onOpenSuccess, and a null one sends the owner's error info to onOpenError. When the owner is not
 * playing, catalog error 2 is reported to onOpenError instead.
 */
package app.player.command;

import app.common.error.PlayError;
import app.window.error.WindowErrorCatalog;
import app.window.param.PlayInitParam;
import app.player.command.base.Command;
import app.playback.controller.BasePlayController;

public class OpenCommand extends Command {

    public OpenCommand(BasePlayController owner) {
        super(owner);
    }


    @Override
    protected void execute() {
        if (owner.isPlaying()) {

            final PlayInitParam initParam = owner.createRecordTask();
            if (initParam != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.getViewCallback().onOpenSuccess(initParam);
                    }
                });
            } else {
                // The error is read here on the worker thread, right after the failed call, rather
                // than later when the main thread runs the callback.
                final PlayError error = owner.getErrorInfo();
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.getViewCallback().onOpenError(error);
                    }
                });
            }
        } else{
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onOpenError(error);
                }
            });
        }
    }
}
