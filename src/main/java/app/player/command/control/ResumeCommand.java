/*
 * Resumes playback by reopening the stream, running on a pool thread like every Command. It acts
 * only when the owner is playing or has reached play end, and then it opens the stream unless the
 * stream is already open.
 */
package app.player.command.control;

import app.common.error.PlayError;
import app.window.error.WindowErrorCatalog;
import app.player.command.base.Command;
import app.player.command.base.OpenState;
import app.playback.controller.BasePlayController;

public class ResumeCommand extends Command {
    public ResumeCommand(BasePlayController owner) {
        super(owner);
    }

    @Override
    protected void execute() {
        if (owner.isPlaying() || owner.isPlayEnd()) {
            if (owner.getOpenStatus() != OpenState.OPEN) {
                owner.openStream();
            } else {
                // An already open stream is reported to onResumeError as catalog error 3.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayError error = WindowErrorCatalog.getInstance()
                                .getError(3);
                        owner.getViewCallback().onResumeError(error);
                    }
                });
            }
        } else {
            // An owner that is neither playing nor at play end gets catalog error 2.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onResumeError(error);
                }
            });
        }
    }
}
