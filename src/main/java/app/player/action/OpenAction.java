/*
 * Queued command that stops the record stream when the controller's recording is open. Otherwise
 * it sends catalog error 3 to the view callback's onCommand.
 */
package app.player.action;

import app.common.error.PlayError;
import app.player.command.base.Command;
import app.player.command.base.WindowState;
import app.playback.controller.BasePlayController;
import app.window.error.WindowErrorCatalog;

public class OpenAction extends Command {
    public OpenAction(BasePlayController target) {
        super(target);
    }

    @Override // app.player.command.base.Command
    protected void execute() {
        if (this.owner.getRecordStatus() == WindowState.OPEN) {
            this.owner.stopRecordStream();
        } else {
            // The error is posted to the command's handler rather than delivered inline, so the
            // view callback runs wherever that handler dispatches, not inside execute.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PlayError callbackError = WindowErrorCatalog.getInstance().getError(3);
                    OpenAction.this.owner.getViewCallback().onCommand(callbackError);
                }
            });
        }
    }
}
