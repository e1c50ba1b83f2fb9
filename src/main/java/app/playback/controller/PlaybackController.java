/*
 * Adds the playback-only features on top of the base controller: pause and resume, seeking to the
 * task's position, and end and progress events that are posted to a BufferListener on the main
 * thread. After a successful start it resets the speed level to ONE and attaches the end and
 * progress listeners; after a successful stop it detaches them and drops the component, so the
 * next start does not wait. The pause state goes back to RESUME whenever the base status or state
 * is reset.
 */
package app.playback.controller;

import app.cache.player.LiveViewControl;
import app.common.error.PlayError;
import app.player.listener.BufferListener;
import app.player.command.base.ResumeState;
import app.player.command.base.SpeedLevel;
import app.player.model.SeekTask;
import app.window.error.WindowErrorCatalog;

public class PlaybackController extends BasePlayController {
    private LiveViewControl.EndListener dataCallback;
    private LiveViewControl.ProgressListener timeCallback;
    private final BufferListener playbackCallback;
    private volatile ResumeState playbackStatus = ResumeState.RESUME;
    private volatile SpeedLevel speedMode = SpeedLevel.ONE;


    public PlaybackController(SeekTask config, BufferListener callback) {
        super(config, callback);
        this.playbackCallback = callback;
    }

    /**
     * Runs from the base constructor before playbackCallback is assigned; the listeners read that
     * field only when they fire, and by then it is set.
     */
    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        this.dataCallback = new LiveViewControl.EndListener() {
            @Override
            public void onEnd() {
                mainHandler.post(new Runnable() {
                    public void run() {
                        playbackCallback.onEnd();
                    }
                });
            }
        };
        this.timeCallback = new LiveViewControl.ProgressListener() {
            @Override
            public void onProgress(final long progress) {
                // The progress value reaches onTime unchanged, on the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        playbackCallback.onTime(progress);
                    }
                });
            }
        };
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        setPlaybackStatus(ResumeState.RESUME);
    }

    @Override
    public void clearRecordParam() {
        super.clearRecordParam();
    }

    @Override
    public boolean startPlayComponent() {
        if (!super.startPlayComponent()) {
            return false;
        } else {
            this.setSpeedMode(SpeedLevel.ONE);
            this.playComponent.setEndListener(this.dataCallback);
            this.playComponent.setProgressListener(this.timeCallback);
            return true;
        }
    }

    @Override
    public boolean stopPlay() {
        if (!super.stopPlay()) {
            return false;
        } else {
            // The base stop returns true only when a component exists, so it is non-null here.
            // Setting it to null lets the next startPlayComponent skip its wait loop.
            this.playComponent.setEndListener(null);
            this.playComponent.setProgressListener(null);
            this.playComponent = null;
            return true;
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        this.setPlaybackStatus(ResumeState.RESUME);
    }

    @Override
    public BufferListener getViewCallback() {
        return this.playbackCallback;
    }

    public ResumeState getPlaybackStatus() {
        return this.playbackStatus;
    }

    @Override
    public SeekTask getPlayConfig() {
        // The cast holds because the constructor accepts only a SeekTask.
        return (SeekTask) super.getPlayConfig();
    }

    public long getCurrentPosition() {
        // -1 means there is no component; otherwise the value is the component's played time.
        return this.isPlayComponentNull() ? -1L : this.playComponent.getPlayedTime();
    }

    public long getTotalDuration() {
        return this.isPlayComponentNull() ? -1L : this.playComponent.getFileTime();
    }

    public boolean isPaused() {
        return this.playbackStatus == ResumeState.PAUSE;
    }

    /**
     * On success it marks the state PAUSE and posts onError; on failure it posts the last error to
     * onPauseFailed and leaves the state unchanged.
     */
    public boolean pausePlayback() {
        if (isPlayComponentNull()) {
            return false;
        }
        if (!playComponent.pause()) {
            PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                public void run() {
                    playbackCallback.onPauseFailed(error);
                }
            });
            return false;
        } else {
            setPlaybackStatus(ResumeState.PAUSE);
            mainHandler.post(new Runnable() {
                public void run() {
                    playbackCallback.onError();
                }
            });
            return true;
        }
    }

    /**
     * On success it marks the state RESUME and posts onRetry; on failure it posts the last error
     * to onResumeFailed.
     */
    public boolean resumePlayback() {
        if (isPlayComponentNull()) {
            return false;
        }
        if (!playComponent.resume()) {
            PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                public void run() {
                    playbackCallback.onResumeFailed(error);
                }
            });
            return false;
        } else {
            setPlaybackStatus(ResumeState.RESUME);
            mainHandler.post(new Runnable() {
                public void run() {
                    playbackCallback.onRetry();
                }
            });
            return true;
        }
    }

    public void setPlaybackStatus(ResumeState status) {
        this.playbackStatus = status;
    }

    /**
     * Seeks to the position stored in the task. A null task raises window catalog code 10 through
     * handleError, and the seek result is returned without notifying the listener.
     */
    public boolean seekPlayback() {
        if (isPlayComponentNull()) {
            return false;
        }
        SeekTask seekTask = getPlayConfig();
        if (seekTask == null) {
            handleError(WindowErrorCatalog.getInstance().createError(10));
            return false;
        }
        long position = seekTask.getPosition();
        return playComponent.seek(position);
    }

    /**
     * Only records the level; nothing here passes it to the component.
     */
    public void setSpeedMode(SpeedLevel level) {
        this.speedMode = level;
    }
}
