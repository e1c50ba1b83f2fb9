/*
 * Pauses playback through the controller when its stored status is RESUME. Otherwise it posts a
 * pause-failure callback with catalog error 2 when the controller is neither playing nor ended, or
 * error 3 for any other status.
 */
package app.player.command2;

import app.player.command.base.Command;
import app.player.command.base.ResumeState;
import app.playback.controller.PlaybackController;
import app.window.error.WindowErrorCatalog;
import app.common.error.PlayError;

/**
 * 处于 RESUME 状态时调用 pausePlayback()；
 * 未在播放时回调错误 2，状态不符时回调错误 3。
 */
public class PlayCommand extends Command<PlaybackController> {
    public PlayCommand(PlaybackController controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        ResumeState state = owner.getPlaybackStatus();

        if(!owner.isPlaying() && !owner.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onPauseFailed(error);
                }
            });
            return;
        }
        if(state == ResumeState.RESUME) {
            // This path neither updates the status nor posts a callback, so any report of the
            // pause result has to come from pausePlayback itself.
            owner.pausePlayback();
            return;
        }

        {
            // Reached for every status other than RESUME, including PAUSE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(3);
                    owner.getViewCallback().onPauseFailed(error);
                }
            });
        }
    }
}
