/*
 * Closes the owner's stream on a pool thread when its open status is OPEN. Otherwise it posts
 * catalog error 2 to onCloseError on the main thread. No success callback is posted from here.
 */
package app.player.command.control;

import app.common.error.PlayError;
import app.window.error.WindowErrorCatalog;
import app.player.command.base.Command;
import app.player.command.base.OpenState;
import app.playback.controller.BasePlayController;

public class CloseCommand extends Command {
    public CloseCommand(BasePlayController owner) {
        super(owner);
    }

    @Override
    protected void execute() {
        if (owner.getOpenStatus() == OpenState.OPEN) {
            owner.closeStream();
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onCloseError(error);
                }
            });
        }
    }
}
