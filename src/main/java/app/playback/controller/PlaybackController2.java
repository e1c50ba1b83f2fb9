/*
 * Controls recorded playback on top of BasePlayController and reports to a SeekListener.
 * initCallbacks builds three component listeners. startPlayComponent attaches them after the base
 * start succeeds, and stopPlay detaches them after the base stop succeeds. Progress and end events
 * are re-posted to mainHandler: progress times move the task's scheduled position, and an end
 * event sets the play status to PLAY_END. pause and resume forward to the component, update
 * playState only on success, and post each outcome to the listener. resetStatus and resetState
 * both return to RESUME at speed ONE.
 */
package app.playback.controller;

import app.cache.player.LiveViewControl;
import app.common.error.PlayError;
import app.player.command.base.PlayState;
import app.player.command.base.ResumeState;
import app.player.command.base.SpeedLevel;
import app.player.listener.SeekListener;
import app.player.model.ScheduleTask;
import app.player.model.StreamInfo;
import app.window.param.ViewConfig;

import java.util.Calendar;

public class PlaybackController2 extends BasePlayController {
    private final SeekListener config;
    /**
     * Volatile, like playState, because setters and readers may run on different threads; both are
     * reset together by resetStatus and resetState.
     */
    private volatile SpeedLevel speed = SpeedLevel.ONE;
    private volatile ResumeState playState = ResumeState.RESUME;
    /**
     * These three fields are null until initCallbacks runs.
     */
    private LiveViewControl.DoneListener eventListener;
    private LiveViewControl.EndListener endListener;
    private LiveViewControl.ProgressListener timeListener;

    public PlaybackController2(ScheduleTask task, SeekListener listener) {
        super(task, listener);
        config = listener;
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();

        eventListener = new LiveViewControl.DoneListener() {
            @Override
            public void onDone() {
                // Handed straight to handlePlayException on the component's calling thread, with
                // no post to mainHandler.
                handlePlayException();
            }
        };

        endListener = new LiveViewControl.EndListener() {
            @Override
            public void onEnd() {
                // Posting keeps the status change and onEnd together on mainHandler's thread, with
                // the status set before the listener is told.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setPlayStatus(PlayState.PLAY_END);
                        config.onEnd();
                    }
                });
            }
        };
        timeListener = new LiveViewControl.ProgressListener() {
            @Override
            public void onProgress(final long time) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The millisecond value becomes a Calendar for the task. For example, time
                        // 0 schedules the task at the epoch instant, and onTime then receives the
                        // same 0.
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(time);
                        getPlayConfig().scheduleAt(c);
                        config.onTime(time);
                    }
                });
            }
        };
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        setPlayState(ResumeState.RESUME);
        setSpeed(SpeedLevel.ONE);
    }

    @Override
    public void clearRecordParam() {
        super.clearRecordParam();
        getSession();
        throw new NullPointerException();
    }

    @Override
    public boolean startPlayComponent() {
        if (!super.startPlayComponent()) {
            return false;
        }

        // Attached only once the base start has succeeded, so a failed start leaves the component
        // without these listeners.
        playComponent.setFrameListener(eventListener);
        playComponent.setEndListener(endListener);
        playComponent.setProgressListener(timeListener);
        return true;
    }

    @Override
    public boolean stopPlay() {
        if (!super.stopPlay()) {
            return false;
        }
        playComponent.setFrameListener(null);
        playComponent.setEndListener(null);
        playComponent.setProgressListener(null);
        // The reference is dropped only after all three listeners are cleared.
        playComponent = null;
        return true;
    }

    @Override
    protected void resetState() {
        super.resetState();
        setPlayState(ResumeState.RESUME);
        setSpeed(SpeedLevel.ONE);
    }

    @Override
    public SeekListener getViewCallback() {
        return config;
    }

    @Override
    public ScheduleTask getPlayConfig() {
        return (ScheduleTask) super.getPlayConfig();
    }

    public ResumeState getPlayState() {
        return playState;
    }

    public ViewConfig getSession() {
        return getPlayConfig().getResult();
    }

    /**
     * True only for PAUSE; RESUME and any other state count as not paused.
     */
    public boolean isPaused() {
        return playState == ResumeState.PAUSE;
    }

    public boolean pause() {
        // With no component, this returns false without posting a callback or touching playState.
        if (isPlayComponentNull()) {
            return false;
        } else if (!playComponent.pause()) {
            // The error is read on the calling thread and captured as final, so the posted
            // callback carries the value read at the moment of failure.
            final PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    config.onPauseFailed(error);
                }
            });
            return false;
        }
        // playState changes only after the component accepts the pause; a refused pause leaves it
        // as it was.
        setPlayState(ResumeState.PAUSE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                config.onError();
            }
        });
        return true;
    }

    public boolean resume() {
        // Mirrors pause: with no component, it returns false silently, and a refused resume
        // reports the captured error and keeps playState.
        if (isPlayComponentNull()) {
            return false;
        } else if (!playComponent.resume()) {
            final PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    config.onResumeError(error);
                }
            });
            return false;
        }
        // RESUME is recorded only after the component confirms the resume.
        setPlayState(ResumeState.RESUME);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                config.onRetry();
            }
        });
        return true;
    }

    /**
     * Forwards synchronously to the listener on the caller's thread and changes no controller
     * state.
     */
    public void startWith(StreamInfo streamInfo, ViewConfig status2) {
        config.onStartWith(streamInfo , status2);
    }

    public void setPlayState(ResumeState state) {
        playState = state;
    }

    public void setSpeed(SpeedLevel speed) {
        this.speed = speed;
    }

}
