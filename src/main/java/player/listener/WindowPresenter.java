/*
 * Turns player callbacks for state, seek, buffering and data into calls on one
 * PlayerEventListener, always passing the window view (proxy) that this presenter owns, and
 * changes that view directly on play-state transitions. Some callbacks reach the listener only if
 * it also implements PlayerStateListener, PlayerRecordListener or PlayerFinishListener; otherwise
 * they are dropped. Two flags in playState, together with the runtime type of the current task in
 * protocol, decide whether the live, playback or file controller is resumed or prepared.
 * setProtocol must come before applyPlayerViewType, and release drops the task and resets the
 * flags.
 */
package player.listener;

import android.widget.FrameLayout;

import app.player.command.base.PlayState;
import app.player.model.PlayTask;
import app.player.model.PlayViewHolder;
import app.player.model.ConfiguredTask;
import app.player.model.ScheduleTask;
import app.player.model.SeekTask;
import app.player.model.StreamInfo;
import app.window.param.ChannelInfo;
import app.window.param.PlayInitParam;
import app.window.param.StreamOptions;
import app.window.param.ViewConfig;
import app.window.param.WindowFlags;
import app.window.play.PlayControl;
import app.window.play.PlayViewHost;
import app.window.play.WindowItemPlayView;
import app.window.types.PlayAction;
import app.window.types.WindowEventType;
import app.common.error.PlayError;
import app.window.log.CommandLogger;
import app.player.listener.BufferListener;
import app.player.listener.SeekListener;
import app.player.listener.StateListener;

import hik.pm.widget.augustus.window.display.view.AugustusSurfaceView;

/**
 * 窗口控制器
 *
 * @param <PROXY> 窗口UI容器
 */
public class WindowPresenter<PROXY extends WindowItemPlayView> implements StateListener, SeekListener, BufferListener {
    /**
     * Holds two flags that must both be true before startPlayController or stopPlayController
     * touches a controller. enabled is set by PLAYING and onRange and cleared by IDLE and failure
     * states. visible is cleared by clearPlayable and set from the controller in updatePlayReady.
     */
    private final WindowFlags playState = new WindowFlags();
    protected final PROXY proxy;
    /**
     * The runtime type of this task selects the controller: ConfiguredTask uses the live
     * controller, ScheduleTask the playback controller and SeekTask the file controller. Any other
     * type, or null, selects none. It is null after release, and onPause does nothing while it is
     * null.
     */
    protected PlayTask protocol;
    /**
     * May be null. Every forwarding callback checks for null first, so events that arrive before
     * setListener are lost.
     */
    private PlayerEventListener<PROXY> listener;

    public WindowPresenter(PROXY proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onAlpha(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onProgress(proxy, stringResultInfo);
        }
    }

    @Override
    public void onLevelFallback(PlayError stringResultInfo) {
        // Reaches the listener only when it is a PlayerStateListener; for other listener types the
        // event is silently ignored.
        if (listener != null && listener instanceof PlayerStateListener) {
            ((PlayerStateListener) listener).onStateChange(proxy, stringResultInfo);
        }
    }

    @Override
    public void onCommand(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onInfo(proxy, stringResultInfo);
        }
    }

    @Override
    public void onPrepare(ChannelInfo channelInfo, PlayInitParam playInitParam) {
        if (listener != null) {
            listener.onSourceChanged(proxy, channelInfo, playInitParam);
        }
    }

    @Override
    public void onResumed() {
        if (listener != null && listener instanceof PlayerStateListener) {
            ((PlayerStateListener) listener).onPrepareAgain(proxy);
        }
    }

    @Override
    public void onSoundError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onSnapshot(proxy, stringResultInfo);
        }
    }

    /**
     * With visible false, startPlayController and stopPlayController do nothing until
     * updatePlayReady sets visible again from a controller that is playing.
     */
    public final void clearPlayable() {
        playState.visible = false;
    }

    /**
     * Dereferences protocol without a null check, so setProtocol must have been called with a task
     * before this runs.
     */
    void applyPlayerViewType() {
        PlayViewHolder playViewHolder = protocol.getPlayView();
        proxy.setPlayerViewType(playViewHolder.getPlayViewType());
        playState.reset();
    }

    @Override
    public void onEnd() {
        if (listener != null) {
            // PlayerRecordListener is tested first, so a listener implementing both interfaces
            // receives only onBufferingStart.
            if (listener instanceof PlayerRecordListener) {
                ((PlayerRecordListener) listener).onBufferingStart(proxy);
            } else if (listener instanceof PlayerStateListener) {
                ((PlayerStateListener) listener).onAttach(proxy);
            }
        }
    }

    @Override
    public void onSeekFailed(PlayError stringResultInfo) {
        // Forwarded only to a PlayerRecordListener, so a plain listener never learns of this
        // failure.
        if (listener != null) {
            if (listener instanceof PlayerRecordListener) {
                ((PlayerRecordListener) listener).onLoadMore(proxy, stringResultInfo);
            }
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onDestroy2(proxy);
        }
    }

    @Override
    public void onTime(long time) {
        if (listener != null) {
            if (listener instanceof PlayerRecordListener) {
                ((PlayerRecordListener) listener).onTimeChanged(proxy, time);
            }
        }
    }

    @Override
    public void onStop() {
        // The event type is put back to NORMAL before the listener runs, so the listener sees the
        // reset state.
        proxy.setCurrWindowEventType(WindowEventType.NORMAL);
        if (listener != null) {
            listener.onClose(proxy);
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            if (listener instanceof PlayerRecordListener) {
                ((PlayerRecordListener) listener).onPlayEnd(proxy);
            }
        }
    }

    @Override
    public void onData(int streamType, byte[] bytes) {
        if (listener != null) {
            listener.onDataReceived(streamType, bytes);
        }
    }

    @Override
    public void onPauseFailed(PlayError stringResultInfo) {
        if (listener != null) {
            if (listener instanceof PlayerRecordListener) {
                ((PlayerRecordListener) listener).onFrameReady(proxy, stringResultInfo);
            }
        }
    }

    @Override
    public void onFinish() {
        // Only the selected window refreshes its visible flag; the other windows keep their last
        // value.
        if (proxy.isSelected()) {
            updatePlayReady();
        }
    }

    @Override
    public void onPause() {
        // With no task bound the event is dropped even if a listener exists.
        if (protocol == null) {
            return;
        }
        if (listener != null) {
            listener.onStop2(proxy);
        }
    }

    @Override
    public void onRange(int width, int height) {
        // The view is resized before the playing layout is applied. The steps that follow repeat
        // the PLAYING branch of onStateChanged, and the background is then set transparent
        // directly.
        proxy.setSize(width, height);
        proxy.pause();
        proxy.release();
        proxy.close();
        refreshSurfaceView(proxy);
        if (listener != null) {
            listener.onPause2(proxy);
        }
        // enabled must be true before startPlayController, which returns at once while it is
        // false.
        playState.enabled = true;
        CommandLogger.of(this).log("startPlaySuccess 开启播放成功回调，自动开启声音...");
        startPlayController();
        updateWindowBackground(proxy, PlayState.PLAYING);
    }

    @Override
    public void onClose() {
        proxy.show();
        if (listener != null && listener instanceof PlayerFinishListener) {
            ((PlayerFinishListener) listener).onFinish2(proxy);
        }
    }

    /**
     * Applies the view changes for each player state, notifies the listener for some states, and
     * always ends by updating the window background.
     */
    @Override
    public void onStateChanged(PlayState state) {
        switch (state) {
            case IDLE:
                // An idle file-playback window (SeekTask) shows no action button; idle windows for
                // every other task, including a null task, show ADD.
                if (protocol instanceof SeekTask) {
                    proxy.setPlayAction(PlayAction.NONE);
                } else {
                    proxy.setPlayAction(PlayAction.ADD);
                }
                proxy.refresh();
                proxy.close();
                if (listener != null) {
                    listener.onReset(proxy);
                }
                playState.enabled = false;
                break;
            // Both failure states get the same handling: the view is closed, REFRESH is offered,
            // and later resume attempts are disabled. The listener is not notified here.
            case PLAY_EXCEPTION:
            case START_FAIL:
                proxy.close();
                proxy.refresh();
                proxy.setPlayAction(PlayAction.REFRESH);
                playState.enabled = false;
                break;
            // STARTING adjusts the view and then shares the REQUEST_STAR notification, so
            // onBufferStart fires in both states.
            case STARTING:
                proxy.pause();
                proxy.release();
                proxy.hide();
                // falls through to notify the listener
            case REQUEST_STAR:
                if (listener != null) {
                    listener.onBufferStart(proxy);
                }
                break;
            // STOPING releases the surface and then shares the REQUEST_STOP notification, so
            // onSeekDone fires in both states.
            case STOPING:
                proxy.release();
                proxy.pause();
                proxy.hide();
                releaseSurfaceView(proxy);
                // falls through to notify the listener
            case REQUEST_STOP:
                if (listener != null) {
                    listener.onSeekDone(proxy);
                }
                break;
            case PLAYING:
                proxy.pause();
                proxy.release();
                proxy.close();
                refreshSurfaceView(proxy);
                if (listener != null) {
                    listener.onPause2(proxy);
                }
                // enabled is set before startPlayController so that the controller can resume if
                // visible is also true and StreamOptions.enabled is false.
                playState.enabled = true;
                CommandLogger.of(this).log("startPlaySuccess 开启播放成功回调，自动开启声音...");
                startPlayController();
                break;
        }
        // Runs for every state, including ones with no case. PLAYING gives a transparent row and
        // every other state an opaque black one.
        updateWindowBackground(proxy, state);
    }

    @Override
    public void onRetry() {
        if (listener != null && listener instanceof PlayerRecordListener) {
            ((PlayerRecordListener) listener).onSeekFinish(proxy);
        }
    }

    @Override
    public void onPlayEnd() {
        if (listener != null) {
            listener.onBufferEnd(proxy);
        }
    }

    @Override
    public void onPlayStop() {
        if (listener != null) {
            listener.onRetry(proxy);
        }
    }

    @Override
    public void onStartWith(StreamInfo streamInfo, ViewConfig viewConfig) {
        if (listener != null && listener instanceof PlayerRecordListener) {
            ((PlayerRecordListener) listener).onSpeedReady(proxy, streamInfo, viewConfig);
        }
    }

    @Override
    public void onRecordPrepare(ChannelInfo channelInfo) {
        if (listener != null) {
            listener.onRecordStart(proxy, channelInfo);
        }
    }

    @Override
    public void onExceptionInfo(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onWarning(proxy, stringResultInfo);
        }
    }

    @Override
    public void onOpenSuccess(PlayInitParam playInitParam) {
        proxy.reset();
        if (listener != null) {
            listener.onRecordStop(proxy, playInitParam);
        }
    }

    @Override
    public void onRecordError(PlayError stringResultInfo) {
        proxy.setCurrWindowEventType(WindowEventType.NORMAL);
        if (listener != null) {
            listener.onError(proxy, stringResultInfo);
        }
    }

    @Override
    public void onOpen(PlayInitParam param) {
        if (listener != null) {
            listener.onSpeedChange(proxy, param);
        }
    }

    @Override
    public void onStreamError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onReplay(proxy, stringResultInfo);
        }
    }

    @Override
    public void onOpenError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onPrepared(proxy, stringResultInfo);
        }
    }

    @Override
    public void onRecordStartError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onCapture(proxy, stringResultInfo);
        }
    }

    @Override
    public void onIndex(int index) {
        if (listener != null) {
            listener.onSeekTo(proxy, index);
        }
    }

    /**
     * Rejections are neither forwarded nor used to change the view.
     */
    @Override
    public void onReject(PlayError stringResultInfo) {
    }

    @Override
    public void onCloseError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onError(proxy, stringResultInfo);
        }
    }

    @Override
    public void onResumeError(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onError(proxy, stringResultInfo);
        }
    }

    @Override
    public void onResumeFailed(PlayError stringResultInfo) {
        if (listener != null) {
            listener.onError(proxy, stringResultInfo);
        }
    }

    /**
     * Gives a PlayerRecordListener the same onSeekFinish call as onRetry.
     */
    @Override
    public void onSeekCompleted() {
        if (listener != null && listener instanceof PlayerRecordListener) {
            ((PlayerRecordListener) listener).onSeekFinish(proxy);
        }
    }

    /**
     * The controller for the current task is resumed first, subject to the same flag checks, and
     * only then is the listener told.
     */
    void onPlayStopping() {
        startPlayController();
        if (listener != null) {
            listener.onComplete(proxy);
        }
    }

    /**
     * visible is refreshed from the controller before stopPlayController reads it. So a window
     * whose controller has stopped playing is not prepared.
     */
    void onPlayReady() {
        updatePlayReady();
        stopPlayController();
        if (listener != null) {
            listener.onResume2(proxy);
        }
    }

    /**
     * The listener is notified while protocol is still set; only after that are the task and the
     * flags cleared.
     */
    void release() {
        if (listener != null) {
            listener.onRelease(proxy);
        }
        protocol = null;
        playState.reset();
    }

    void setListener(PlayerEventListener<PROXY> listener) {
        this.listener = listener;
    }

    void setProtocol(PlayTask protocol) {
        this.protocol = protocol;
    }

    /**
     * Prepares the paused controller that matches the task. Unlike startPlayController, it does
     * not check StreamOptions.enabled.
     */
    private void stopPlayController() {
        if (playState.enabled && playState.visible) {
            if (protocol instanceof ConfiguredTask) {
                if (proxy.getLivePlayController().isPaused()) {
                    proxy.getLivePlayController().prepare();
                }
            } else if (protocol instanceof ScheduleTask) {
                if (proxy.getPlayBackController().isPaused()) {
                    proxy.getPlayBackController().prepare();
                }
            } else if (protocol instanceof SeekTask) {
                if (proxy.getFilePlayController().isPaused()) {
                    proxy.getFilePlayController().prepare();
                }
            }
        }
    }

    private void startPlayController() {
        // When the static StreamOptions.enabled is true, no controller is resumed automatically,
        // whatever the flags say.
        if (!playState.enabled || !playState.visible || StreamOptions.enabled) {
            return;
        }
        if (protocol instanceof ConfiguredTask) {
            if (proxy.getLivePlayController().isPaused()) {
                proxy.getLivePlayController().resume();
            }
        } else if (protocol instanceof ScheduleTask) {
            if (proxy.getPlayBackController().isPaused()) {
                proxy.getPlayBackController().resume();
            }
        } else if (protocol instanceof SeekTask) {
            if (proxy.getFilePlayController().isPaused()) {
                proxy.getFilePlayController().resume();
            }
        }
    }

    /**
     * Acts only when the player type is SURFACE and the surface host is an AugustusSurfaceView,
     * which it asks to invalidate. Other player types are left unchanged.
     */
    private void refreshSurfaceView(PROXY proxy) {
        if (proxy == null) {
            return;
        }
        switch (proxy.getCurrPlayerType()) {
            case SURFACE:
                PlayViewHost playViewHost = proxy.getSurfaceView();
                if (playViewHost != null) {
                    if (playViewHost instanceof AugustusSurfaceView) {
                        ((AugustusSurfaceView) playViewHost).invalidate();
                    }
                }
                break;
        }
    }

    /**
     * The colors are ARGB. 0x00000000 has alpha 0, so the row is fully transparent and the video
     * shows through; 0xFF000000 is opaque black. The row layout returned by the proxy must not be
     * null.
     */
    private void updateWindowBackground(PROXY proxy, PlayState state) {
        if (proxy == null) {
            return;
        }
        FrameLayout rowLayout = proxy.getWindowItemPlayViewRow();
        if (state == PlayState.PLAYING) {
            rowLayout.setBackgroundColor(0x00000000);
        } else {
            rowLayout.setBackgroundColor(0xFF000000);
        }
    }

    /**
     * Example: with enabled true and StreamOptions.enabled false, a playing controller sets
     * visible true, and a stopped one sets visible false, which blocks later resumes. If enabled
     * is false or StreamOptions.enabled is true, visible keeps its old value.
     */
    private void updatePlayReady() {
        PlayControl controller = null;
        if (protocol instanceof ConfiguredTask) {
            controller = proxy.getLivePlayController();
        } else if (protocol instanceof ScheduleTask) {
            controller = proxy.getPlayBackController();
        } else if (protocol instanceof SeekTask) {
            controller = proxy.getFilePlayController();
        }

        // Returns here when the task is null or of an unlisted type, leaving visible unchanged.
        if (controller == null) {
            return;
        }
        if (playState.enabled && !StreamOptions.enabled) {
            playState.visible = controller.isPlaying();
        }
    }

    /**
     * Called from STOPING. It does the same as refreshSurfaceView: only a SURFACE-type
     * AugustusSurfaceView host is invalidated.
     */
    private void releaseSurfaceView(PROXY proxy) {
        if (proxy == null) {
            return;
        }
        switch (proxy.getCurrPlayerType()) {
            case SURFACE:
                PlayViewHost playViewHost = proxy.getSurfaceView();
                if (playViewHost != null) {
                    if (playViewHost instanceof AugustusSurfaceView) {
                        ((AugustusSurfaceView) playViewHost).invalidate();
                    }
                }
                break;
        }
    }

}
