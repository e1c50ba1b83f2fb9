/*
 * Routes playback commands from a window's play view to one PlayStrategy chosen by the type of
 * task passed in, and shares a WindowPresenter core that receives the task and listeners. A live,
 * playback or file task arrives through play or setCallback. Both fill in a view from the player's
 * surface when the task has none, build the strategy on first use and hand the task to the core.
 * Most commands return early while the controller is recycled (playParam is null) or before a
 * strategy exists, and log only when the strategy call returns true. release drops playParam but
 * keeps the strategy, so later tasks are copied into that strategy's existing config.
 */
package player.listener;

import app.window.log.CommandLogger;
import app.player.model.ConfiguredTask;
import app.player.model.PlayTask;
import app.player.model.PlayViewHolder;
import app.player.model.ScheduleTask;
import app.player.model.SeekTask;
import app.player.model.StreamInfo;
import app.window.play.FilePlayControl;
import app.window.play.LivePlayControl;
import app.window.play.PlayBackControl;
import app.window.play.WindowItemPlayView;
import app.player.control.MediaControl;
import app.player.control.MediaController;
import app.player.control.PlayStrategy;
import app.player.control.SeekControl;
import app.player.control.SeekController;
import app.player.control.StateController;
import app.window.task.PlayWaitManager;
import app.window.types.PlayAction;

public class PlayerController<PROXY extends WindowItemPlayView> implements LivePlayControl, PlayBackControl, FilePlayControl {
    protected final PROXY player;
    /**
     * Built by createCore during construction; the core calls in this class rely on it.
     */
    protected WindowPresenter<PROXY> core;
    /**
     * Created by the first play or setCallback; release clears it but never nulls it, so it stays
     * for the controller's lifetime.
     */
    protected PlayStrategy strategy;
    private boolean released = false;
    /**
     * Copy of the task info taken in release, returned by getPlayParam while recycled and dropped
     * by clear.
     */
    private StreamInfo snapshot;
    private PlayTask playParam;

    public PlayerController(PROXY player) {
        this.player = player;
        // createCore is overridable and runs inside this constructor, so a subclass override runs
        // before that subclass's own fields are initialised.
        createCore(player);
    }

    private synchronized <PARAM extends PlayTask> void play(PARAM proParam) {
        if (proParam == null) {
            throw new RuntimeException("param is null...  不要开玩笑...");
        }
        // A task without a view gets one wrapped around the player's surface; with neither, the
        // call throws.
        if (proParam.getPlayView() == null) {
            if (player.getSurfaceView() == null) {
                throw new RuntimeException("playView is null...  不要开玩笑...");
            }
            proParam.setPlayView(new PlayViewHolder(player.getSurfaceView()));
        }
        // An active task is released first, which snapshots its info and nulls playParam before
        // the new task is applied.
        if (!isRecycled()) {
            release();
        }
        if (strategy == null) {
            playParam = proParam;
            // The task's runtime type picks the strategy: a configured task gets a
            // StateController, a schedule task a SeekController plus the ADD action on the view, a
            // seek task a MediaController with the player paused.
            if (proParam instanceof ConfiguredTask) {
                strategy = new StateController((ConfiguredTask) proParam, core);
            } else if (proParam instanceof ScheduleTask) {
                strategy = new SeekController((ScheduleTask) proParam, core);
                player.setPlayAction(PlayAction.ADD);
            } else if (proParam instanceof SeekTask) {
                strategy = new MediaController((SeekTask) proParam, core);
                player.pause();
            } else {
                throw new RuntimeException("param 参数类型不对，mPlayInvoker is null...  不要开玩笑...");
            }
        } else {
            // With a strategy already present, the new task is not stored; its values are copied
            // into the strategy's own config, which becomes playParam.
            playParam = strategy.getConfig();
            playParam.copyFrom(proParam);
        }
        // The core gets the task only after the strategy is settled, then updates the view type.
        core.setProtocol(playParam);
        core.applyPlayerViewType();
    }

    protected void createCore(PROXY player) {
        core = new WindowPresenter<>(player);
    }

    public void pausePlayback() {
        // Forwards straight to the core, without the recycled or strategy checks the other
        // commands use.
        if (core != null) {
            core.onPlayStopping();
        }
    }

    public void resumePlayback() {
        if (core != null) {
            core.onPlayReady();
        }
    }

    @Override
    public void pause() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        // Only seek and media strategies receive the pause; any other strategy type is ignored.
        if (strategy instanceof SeekControl) {
            if (((SeekControl) strategy).stop()) {
                CommandLogger.of(this).log("远程回放暂停操作命令下发");
            }
        } else if (strategy instanceof MediaControl) {
            if (((MediaControl) strategy).stop()) {
                CommandLogger.of(this).log("本地播放暂停操作命令下发");
            }
        }
    }

    @Override
    public void resume() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy instanceof SeekControl) {
            if (((SeekControl) strategy).resume()) {
                CommandLogger.of(this).log("远程回放恢复操作命令下发");
            }
        } else if (strategy instanceof MediaControl) {
            if (((MediaControl) strategy).resume()) {
                CommandLogger.of(this).log("本地播放恢复操作命令下发");
            }
        }
    }

    @Override
    public void unmute() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        // Unlike pause and resume, any strategy type is accepted here.
        if (strategy.resume()) {
            CommandLogger.of(this).log("声音开启操作命令下发");
        }
    }

    @Override
    public void clear() {
        if (strategy != null) {
            strategy.clear();
        }
        // Dropping the snapshot means getPlayParam returns null once the controller is recycled.
        snapshot = null;
    }

    @Override
    public long getCurrentPosition() {
        // -1 marks an unknown position: recycled, no strategy, or a strategy that is not a
        // MediaControl.
        if (isRecycled()) {
            return -1L;
        }
        if (strategy == null) {
            return -1L;
        }
        if (strategy instanceof MediaControl) {
            return ((MediaControl) strategy).getPosition();
        }
        return -1;
    }

    @Override
    public void mute() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy.close()) {
            CommandLogger.of(this).log("声音关闭操作命令下发");
        }
    }

    @Override
    public void startAudio() {
        // Runs even while recycled, and logs whether or not restore did anything.
        if (strategy == null) {
            return;
        }
        strategy.restore();
        CommandLogger.of(this).log("开启录像带声音功能");
    }

    @Override
    public long getDuration() {
        if (isRecycled()) {
            return -1L;
        }
        if (strategy == null) {
            return -1L;
        }
        if (strategy instanceof MediaControl) {
            return ((MediaControl) strategy).getDuration();
        }
        return -1L;
    }

    @Override
    public boolean isEnded() {
        if (isRecycled()) {
            return false;
        }
        if (strategy == null) {
            return false;
        }
        // For a media strategy the end is reached when the position meets a known duration:
        // duration 60000 with position 60000 gives true, while duration 0 never counts as ended.
        if (strategy instanceof SeekControl) {
            return ((SeekControl) strategy).isReady();
        } else if (strategy instanceof MediaControl) {
            MediaControl control = (MediaControl) strategy;
            long duration = control.getDuration();
            return duration > 0 && control.getPosition() >= duration;
        }
        return false;
    }

    @Override
    public int getState() {
        return strategy.getHandle();
    }

    @Override
    public void release() {
        // The strategy is cleared and the core released before the wait manager marks this core
        // finished.
        if (core != null) {
            if (strategy != null) {
                strategy.clear();
            }
            core.release();
            PlayWaitManager.getInstance().setFinished(core, true);
        }
        // The snapshot must be taken before playParam is nulled, since playParam is its only
        // source and nulling it is what makes the controller recycled.
        if (!isRecycled()) {
            snapshot = (StreamInfo) playParam.getInfo().clone();
        }
        playParam = null;
        CommandLogger.of(this).log("播放窗口参数mParam被回收，Recycle...");
    }

    @Override
    public boolean isPlaying() {
        if (isRecycled()) {
            return false;
        }
        if (strategy == null) {
            return false;
        }
        return strategy.isPlaying();
    }

    @Override
    public void seekTo(long position) {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy instanceof MediaControl) {
            MediaControl control = (MediaControl) strategy;
            SeekTask task = control.getConfig();
            // The target position is written into the media task before canSeek runs, so the
            // strategy reads it from its config.
            if (task == null) {
                return;
            }
            task.setPosition(position);
            if (control.canSeek()) {
                CommandLogger.of(this).log("设置本地播放时间操作命令下发");
            }
        }
    }

    @Override
    public boolean isOpened() {
        if (isRecycled()) {
            return false;
        }
        if (strategy == null) {
            return false;
        }
        return strategy.isOpen();
    }

    public void stopRecord() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy.openAction()) {
            CommandLogger.of(this).log("录像关闭操作命令下发");
        }
    }

    @Override
    public boolean isPaused() {
        if (isRecycled()) {
            return false;
        }
        if (strategy == null) {
            return false;
        }
        // Reports paused as the strategy being inactive, and false when there is no task or
        // strategy.
        return !strategy.isActive();
    }

    public void startRecord() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy.readyAction()) {
            CommandLogger.of(this).log("录像开启操作命令下发");
        }
    }

    @Override
    public void capture() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy.openCommand()) {
            CommandLogger.of(this).log("抓图操作命令下发");
        }
    }

    @Override
    public void setLiveParam(PlayerFinishListener listener) {
        core.setListener(listener);
    }

    /**
     * Recycled just means no current task, so a new controller counts as recycled until play or
     * setCallback runs.
     */
    public boolean isRecycled() {
        return playParam == null;
    }

    @Override
    public void start() {
        if (isRecycled()) {
            return;
        }
        if (strategy == null) {
            return;
        }
        if (strategy.start()) {
            CommandLogger.of(this).log("开启操作命令下发");
        }
    }

    @Override
    public void stop() {
        // Unlike start, this checks only for a strategy, so it still reaches one after release.
        if (strategy == null) {
            return;
        }
        if (strategy.stop()) {
            CommandLogger.of(this).log("停止操作命令下发");
        }
    }

    @Override
    public void setLiveCallback(ConfiguredTask proParam) {
        // Live tasks take the full play path, including release of any active task.
        play(proParam);
    }

    @Override
    public synchronized void setCallback(ConfiguredTask proParam) {
        // Same view fallback as play, but an active task is not released first, and a strategy
        // created here is always a StateController.
        if (proParam == null) {
            throw new RuntimeException("param is null...  不要开玩笑...");
        }
        if (proParam.getPlayView() == null) {
            if (player.getSurfaceView() == null) {
                throw new RuntimeException("playView is null...  不要开玩笑...");
            }
            proParam.setPlayView(new PlayViewHolder(player.getSurfaceView()));
        }
        if (strategy == null) {
            playParam = proParam;
            strategy = new StateController(proParam, core);
        } else {
            playParam = strategy.getConfig();
            playParam.copyFrom(proParam);
        }
        // applyConfig runs on both branches before the core gets the task.
        strategy.applyConfig();
        core.setProtocol(playParam);
        core.applyPlayerViewType();
    }

    /** A paused controller is prepared again by resuming it. */
    @Override
    public void prepare() {
        // Inherits resume's checks, so nothing happens while recycled or without a strategy.
        resume();
    }

    /** Sound is open while the receiver's open status is OPEN. */
    @Override
    public boolean isMuted() {
        // True only with a current task and a strategy whose isOpen is false; recycled or
        // strategy-less controllers report not muted.
        return !isRecycled() && strategy != null && !strategy.isOpen();
    }

    /**
     * The album's video page pauses file play with stepForward and resumes it with stepBackward;
     * MediaControl's canPlay queues the pause (PlayCommand) and canPause the resume (PauseCommand).
     */
    @Override
    public void stepForward() {
        // Only MediaControl strategies respond; other strategies and recycled controllers do
        // nothing.
        if (!isRecycled() && strategy instanceof MediaControl && ((MediaControl) strategy).canPlay()) {
            CommandLogger.of(this).log("本地播放暂停操作命令下发");
        }
    }

    @Override
    public void stepBackward() {
        if (!isRecycled() && strategy instanceof MediaControl && ((MediaControl) strategy).canPause()) {
            CommandLogger.of(this).log("本地播放恢复操作命令下发");
        }
    }

    @Override
    public void flush() {
        if (core != null) {
            // Strategy and task are left untouched; only the core's playable is cleared.
            core.clearPlayable();
        }
    }

    @Override
    public void setFileInfo(SeekTask proParam) {
        // File tasks go through play, so a SeekTask gets a MediaController when no strategy exists
        // yet.
        play(proParam);
    }

    @Override
    public void setFileCallback(PlayerStateListener listener) {
        // Uses the same core.setListener as setLiveParam.
        core.setListener(listener);
    }

    public StreamInfo getPlayParam() {
        // While recycled, this returns the snapshot from release, or null after clear; otherwise
        // the clone of the current task's info.
        if (isRecycled()) {
            return snapshot;
        } else {
            return (StreamInfo) playParam.getInfo().clone();
        }
    }

    public LivePlayControl asLiveControl() {
        // Each of these returns this same controller, typed as one of its three interfaces.
        return this;
    }

    public PlayBackControl asPlayBackControl() {
        return this;
    }

    public FilePlayControl asFileControl() {
        return this;
    }

}
