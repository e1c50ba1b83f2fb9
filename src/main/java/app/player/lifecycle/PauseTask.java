/*
 * Resumes a PlaybackController2 when its state is PAUSE. Otherwise it posts a resume-failure
 * callback with catalog error 2 when the controller is not playing, or error 3 for any other
 * state.
 */
package app.player.lifecycle;

import app.player.command.base.Command;
import app.player.command.base.ResumeState;
import app.playback.controller.PlaybackController2;
import app.window.error.WindowErrorCatalog;
import app.common.error.PlayError;

/**
 * 处于 PAUSE 状态时调用 resume()；
 * 未在播放时回调错误 2，状态不符时回调错误 3。
 */
public class PauseTask extends Command<PlaybackController2> {
    public PauseTask(PlaybackController2 controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        // Only isPlaying is checked here, so a controller that has ended but is not playing is
        // rejected with error 2.
        if (!owner.isPlaying()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onResumeFailed(error);
                }
            });
            return;
        }

        if (owner.getPlayState() == ResumeState.PAUSE) {
            // No callback is posted on this path; resume() is called for its effect and the task
            // ends.
            owner.resume();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(3);
                    owner.getViewCallback().onResumeFailed(error);
                }
            });
        }
    }
}
