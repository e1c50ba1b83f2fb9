/*
 * Queued command that starts recording only when the controller is playing or at play end and
 * recording is not already open. Every other case is refused through the view callback's onReject,
 * posted on the command's handler.
 */
package app.player.action;

import app.common.error.PlayError;
import app.player.command.base.Command;
import app.player.command.base.WindowState;
import app.playback.controller.BasePlayController;
import app.window.error.WindowErrorCatalog;

public class ReadyAction extends Command {
    public ReadyAction(BasePlayController target) {
        super(target);
    }

    @Override // app.player.command.base.Command
    protected void execute() {
        // This check comes before the record status is read. A controller that is neither playing
        // nor at play end is refused with catalog error 2 even if recording is open.
        if (!this.owner.isPlaying() && !this.owner.isPlayEnd()) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PlayError callbackError = WindowErrorCatalog.getInstance().getError(2);
                    ReadyAction.this.owner.getViewCallback().onReject(callbackError);
                }
            });
        } else if (this.owner.getRecordStatus() != WindowState.OPEN) {
            this.owner.startRecord();
        } else {
            // Recording is already open, so it is refused with catalog error 3, the same code
            // OpenAction reports when there is no open recording to stop.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PlayError callbackError = WindowErrorCatalog.getInstance().getError(3);
                    ReadyAction.this.owner.getViewCallback().onReject(callbackError);
                }
            });
        }
    }
}
