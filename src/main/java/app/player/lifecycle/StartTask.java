/*
 * Starts playback through a work-thread queue. enqueue collapses pending starts into one message,
 * run skips when the status is already PLAYING or STARTING, and execute moves the status through
 * STARTING to PLAYING or START_FAIL under the controller's lock. Status changes happen on the
 * executing thread, while view notifications are posted to the base handler. A failed start on a
 * one-row tracked stream with a listed error code switches the tracker to CLEAR_LEVEL and restarts
 * once.
 */
package app.player.lifecycle;

import android.os.Handler;
import android.os.Message;

import app.player.command.base.Command;
import app.player.command.base.PlayState;
import app.player.listener.PlayerListener;
import app.player.listener.StateListener;
import app.player.model.ConfiguredTask;
import app.player.model.PlayTask;
import app.player.model.TaggedStreamInfo;
import app.playback.controller.BasePlayController;
import app.window.param.StreamParam;
import app.window.task.PlayWaitManager;
import app.window.types.StreamConfigType;
import app.common.error.PlayError;

/**
 * 启动播放任务：通过工作线程 Handler 排队执行（what = 0），
 * 启动失败且错误码属于特定几类时，降为 CLEAR_LEVEL 后重试一次。
 */
public class StartTask extends Command<BasePlayController> {

    public StartTask(BasePlayController controller) {
        super(controller);
    }

    /**
     * Initialized after super(controller) returns, so the base constructor must already have set
     * owner for this read to work.
     */
    private final Handler handler2 = owner.getWorkHandler();

    private void failStart(final PlayError error){
        owner.setPlayStatus(PlayState.START_FAIL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.getViewCallback().onStateChanged(PlayState.START_FAIL);
                owner.getViewCallback().onAlpha(error);
                // setEnabled(true) takes effect only when the handler runs this runnable, after
                // the two callbacks.
                owner.setEnabled(true);
            }
        });
    }

    private void requestStart(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.getViewCallback().onStateChanged(PlayState.REQUEST_STAR);
            }
        });
    }

    private synchronized void dispatchToManager(){
        PlayerListener playerListener = owner.getViewCallback();
        PlayWaitManager.getInstance().setFinished(playerListener,false);
    }

    private void startPlayback() {
        owner.setPlayStatus(PlayState.PLAYING);
        owner.onSessionStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Width and height are read when the runnable runs, not when it is posted.
                owner.getViewCallback().onRange(owner.getVideoWidth(), owner.getVideoHeight());
            }
        });
    }

    @Override
    public boolean enqueue() {
        // Drops any start message not yet handled, so repeated enqueue calls leave one pending
        // start from this path.
        handler2.removeMessages(0);
        // Message.obtain with a Runnable makes the handler call this task's run() rather than
        // handleMessage.
        Message msg = Message.obtain(handler2, this);
        msg.what = 0;
        dispatchToManager();
        return handler2.sendMessage(msg);
    }

    @Override
    protected void execute() {
        if(!owner.isEnabled()){
            return;
        }

        requestStart();

        synchronized (owner.getLock()) {

            // Enabled is checked again after taking the lock because it may have changed while
            // this thread waited.
            if(!owner.isEnabled()){
                return;
            }

            owner.setPlayStatus(PlayState.STARTING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.getViewCallback().onStateChanged(PlayState.STARTING);
                }
            });

            if(!owner.startPlayComponent()) {
                PlayError error = owner.getErrorInfo();
                PlayTask config = owner.getPlayConfig();
                if (config instanceof ConfiguredTask
                        && config.getInfo() instanceof TaggedStreamInfo) {
                    StreamParam tracker = config.getTracker();

                    if (tracker.getRows() == 1) {
                        int errorCode = error.getCode();

                        // 这些错误码下降为 CLEAR_LEVEL 再尝试启动
                        if (23 == errorCode || 29 == errorCode
                                || 404 == errorCode || 410 == errorCode
                                || 416 == errorCode || 91 == errorCode) {
                            // tracker1 is the same object as tracker, so this change lands on the
                            // config's own tracker.
                            StreamParam tracker1 = tracker;
                            tracker1.setStreamConfigType(StreamConfigType.CLEAR_LEVEL);
                            if (owner.restartPlay()) {
                                PlayerListener viewCallback = owner.getViewCallback();
                                if (viewCallback instanceof StateListener){
                                    ((StateListener)viewCallback).onLevelFallback(error);
                                }
                                startPlayback();
                                return;
                            }
                        }
                    }
                }
                // Reached when the fallback does not apply or restartPlay fails, and both cases
                // report the error from the first attempt. For example, code 404 on a one-row
                // tracker tries CLEAR_LEVEL, and a failed restart still reports the 404 error.
                failStart(error);
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void run() {
        // A duplicate start while PLAYING or STARTING is ignored.
        if (owner.getPlayStatus() != PlayState.PLAYING &&
                owner.getPlayStatus() != PlayState.STARTING) {
            execute();
        }
    }
}
