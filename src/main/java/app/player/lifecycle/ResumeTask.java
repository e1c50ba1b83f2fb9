/*
 * Pauses a PlaybackController2 when its state is RESUME. Otherwise it posts a pause-failure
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
 * 处于 RESUME 状态时调用 pause()；
 * 未在播放时回调错误 2，状态不符时回调错误 3。
 */
public class ResumeTask extends Command<PlaybackController2> {
    public ResumeTask(PlaybackController2 controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        // State is sampled once before the playing check, so a change between the two calls is not
        // seen.
        final ResumeState state = owner.getPlayState();

        if(!owner.isPlaying()) {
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
            // Returns right after pause() without posting a callback or changing state here.
            owner.pause();
            return;
        }

        {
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
