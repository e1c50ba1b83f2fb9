/*
 * Drives a live preview on top of BasePlayController, keeping a volatile SoundState that starts at
 * CLOSE and an event marker listener for the play component. The base start and stop run first.
 * The marker is attached only after a successful start, and it is detached, with the component
 * reference dropped, only after a successful stop. closeStream2 sets the state to CLOSE and posts
 * onClose to the StateListener through mainHandler, and resetState calls it whenever the state is
 * not already CLOSE.
 */
package app.playback.controller;

import app.cache.player.LiveViewControl;
import app.player.command.base.SoundState;
import app.player.listener.StateListener;
import app.player.model.ConfiguredTask;

public class LivePreviewController extends BasePlayController {
    /**
     * Anonymous marker built in initCallbacks and handed to playComponent by startPlayComponent.
     */
    private LiveViewControl.EventMarker playListener = null;
    private final StateListener config;
    /**
     * Volatile so that a state set on one thread is seen by resetState on another.
     */
    private volatile SoundState state = SoundState.CLOSE;

    public LivePreviewController(ConfiguredTask task, StateListener listener) {
        super(task, listener);
        config = listener;
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        playListener = new LiveViewControl.EventMarker() {
        };
    }

    @Override
    protected void resetStatus() {
        super.resetStatus();
        setState(SoundState.CLOSE);
    }

    @Override
    public void clearRecordParam() {
        super.clearRecordParam();
    }

    @Override
    public boolean startPlayComponent() {
        if (!super.startPlayComponent()) {
            return false;
        }
        playComponent.setEventListener(playListener);
        return true;
    }

    @Override
    public boolean stopPlay() {
        if (!super.stopPlay()) {
            return false;
        }
        // The marker is detached before the reference is dropped, so the old component no longer
        // holds a listener from this controller.
        playComponent.setEventListener(null);
        playComponent = null;
        return true;
    }

    @Override
    protected void resetState() {
        super.resetState();
        if (state != SoundState.CLOSE) {
            closeStream2();
        }
    }

    public boolean closeStream2() {
        // With no play component, the state is left unchanged, onClose is not posted, and the
        // result is false.
        if (isPlayComponentNull()) {
            return false;
        }
        setState(SoundState.CLOSE);
        // onClose is posted rather than called directly, so it runs on mainHandler's thread,
        // possibly after this method has already returned true.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                config.onClose();
            }
        });
        return true;
    }


    @Override
    public StateListener getViewCallback() {
        return config;
    }


    @Override
    public ConfiguredTask getPlayConfig() {
        return (ConfiguredTask) super.getPlayConfig();
    }

    public void setState(SoundState state) {
        this.state = state;
    }

}
