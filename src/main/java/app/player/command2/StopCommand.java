/*
 * Asks the controller to seek while it is playing or has ended, and posts onSeekCompleted or
 * onSeekFailed according to the boolean result.
 */
package app.player.command2;

import app.player.command.base.Command;
import app.playback.controller.PlaybackController;
import app.window.error.WindowErrorCatalog;
import app.common.error.PlayError;

/**
 * 播放中时调用 seekPlayback()，并按结果回调成功或失败；
 * 未在播放时回调错误 2。
 */
public class StopCommand extends Command<PlaybackController> {
    public StopCommand(PlaybackController controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        // Unlike the seek result, this inactive case is reported through onResumeFailed with
        // catalog error 2.
        if(!owner.isPlaying() && !owner.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onResumeFailed(error);
                }
            });
            return;
        }
        
        if(!owner.seekPlayback()) {
            // Error info is read right after the failed seek on the executing thread and captured
            // for the posted callback.
            final PlayError error = owner.getErrorInfo();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.getViewCallback().onSeekFailed(error);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.getViewCallback().onSeekCompleted();
                }
            });
        }
    }
}
