/*
 * Stops playback through a work-thread queue. enqueue keeps only the newest stop message, and run
 * skips when the status is already STOPING or IDLE. Under the controller's lock, execute calls
 * onFinish, sets STOPING, stops the controller, then sets IDLE. This work runs only while the
 * controller is not enabled, the opposite of the start task's check.
 */
package app.player.lifecycle;

import android.os.Handler;
import android.os.Message;

import app.player.command.base.Command;
import app.player.command.base.PlayState;
import app.player.listener.PlayerListener;
import app.playback.controller.BasePlayController;
import app.window.task.PlayWaitManager;

/**
 * 停止播放任务：通过工作线程 Handler 排队执行（what = 1），
 * 依次切换 STOPING、IDLE 状态并通知界面。
 */
public class StopTask extends Command<BasePlayController> {

    public StopTask(BasePlayController controller) {
        super(controller);
    }

    private final Handler handler3 = owner.getWorkHandler();

    private void requestStop(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.getViewCallback().onStateChanged(PlayState.REQUEST_STOP);
            }
        });
    }

    /**
     * Marks the listener as finished in the wait manager before the stop message is sent.
     */
    private synchronized void dispatchToManager(){
        PlayerListener playerListener = owner.getViewCallback();
        PlayWaitManager.getInstance().setFinished(playerListener,true);
    }

    @Override
    public boolean enqueue() {
        // Only what=1 messages are removed, so a queued what=0 start message on this handler is
        // left in place.
        handler3.removeMessages(1);
        Message msg = Message.obtain(handler3, this);
        msg.what = 1;
        dispatchToManager();
        return handler3.sendMessage(msg);
    }

    @Override
    protected void execute() {
        if (owner.isEnabled()){
            return;
        }

        requestStop();

        synchronized (owner.getLock()) {

            if (owner.isEnabled()){
                return;
            }

            // onFinish is called directly on the executing thread, ahead of every posted state
            // callback.
            owner.getViewCallback().onFinish();

            owner.setPlayStatus(PlayState.STOPING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.getViewCallback().onStateChanged(PlayState.STOPING);
                }
            });

            owner.stopPlay();

            owner.setPlayStatus(PlayState.IDLE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.getViewCallback().onStateChanged(PlayState.IDLE);
                }
            });

            // release() follows stopPlay only while recording is reported active.
            if(owner.isRecordingActive()) {
                owner.release();
            }
        }
    }

    @Override
    public void run() {
        if (owner.getPlayStatus() != PlayState.STOPING &&
                owner.getPlayStatus() != PlayState.IDLE) {
            execute();
        }
    }
}
