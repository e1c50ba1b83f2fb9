/*
 * Resumes playback through the controller when its stored status is PAUSE, records RESUME and
 * reports the outcome through the view callback. Every callback is posted to the base class
 * handler rather than called directly.
 */
package app.player.command2;

import app.player.command.base.Command;
import app.player.command.base.ResumeState;
import app.playback.controller.PlaybackController;
import app.window.error.WindowErrorCatalog;
import app.common.error.PlayError;

/**
 * 处于 PAUSE 状态时调用 resumePlayback()，成功则切换为 RESUME 并通知界面，
 * 失败则回调当前错误信息；未在播放时回调错误 2，状态不符时回调错误 3。
 */
public class PauseCommand extends Command<PlaybackController> {
    public PauseCommand(PlaybackController controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        // Status is read before the activity check but is only used after that check passes.
        ResumeState state = owner.getPlaybackStatus();

        // Passes when playing or when playback has ended, so only a controller doing neither gets
        // catalog error 2.
        if (!owner.isPlaying() && !owner.isPlayEnd()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayError error = WindowErrorCatalog.getInstance().getError(2);
                    owner.getViewCallback().onResumeFailed(error);
                }
            });
            return;
        }

        if (state == ResumeState.PAUSE) {
            if (owner.resumePlayback()) {
                // Status is set on the executing thread before onResumed is posted, so a later
                // command already sees RESUME.
                owner.setPlaybackStatus(ResumeState.RESUME);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.getViewCallback().onResumed();
                    }
                });
            } else {
                // Error info is captured when the resume fails, so the posted callback carries
                // that value even if the controller's error changes before it runs.
                final PlayError error = owner.getErrorInfo();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.getViewCallback().onResumeFailed(error);
                    }
                });
            }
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
