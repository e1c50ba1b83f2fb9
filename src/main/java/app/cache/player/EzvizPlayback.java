/*
 * Plays recorded video by pulling it through a StreamLoader and feeding the local PlayM4 Player on
 * playPort. start, pause, resume and stop each run under stateLock and move state between PLAY,
 * PAUSE and STOP. pause and resume act on both the loader (only while playing is false) and the
 * player. start needs super.start() to succeed first, then starts the loader and waits for the
 * first frame. The constructor builds the loader's InitParam from the preview source's device and
 * channel models, and in debug mode pause and stop detach recordListener and clear pendingUpdates.
 */
package app.cache.player;

import android.text.TextUtils;

import com.ezviz.stream.InitParam;
import com.videogo.util.LocalInfo;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

import app.cache.view.BaseView;
import app.cache.view.TimedPlaybackView;
import app.cache.view.model.ChannelDetail;
import app.cache.view.model.DeviceInfo2;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.sdk.config.SdkProvider;
import app.storage.CacheConfig;
import app.storage.LogHelper;
import app.storage.TaskRunner;
import stream.StreamException;
import stream.StreamLoader;
import app.common.error.PlayError;

public class EzvizPlayback extends PlaybackPlayer implements StreamLoader.PreviewListener {
    /**
     * Loader for the recorded stream; start, pause, resume and stop call it with no null check, so
     * it has to be set before any of them runs.
     */
    private StreamLoader streamLoader = null;

    /**
     * resume passes this to Calendar.setTimeInMillis, so it is read as milliseconds since the
     * epoch.
     */
    private long playbackTime = 0;

    private TimerService.TickListener recordListener = null;
    /**
     * Cleared to 0 whenever recordListener is removed in pause or stop; volatile so a reset made
     * under stateLock is visible to other threads that read it.
     */
    private volatile int pendingUpdates = 0;

    public EzvizPlayback(BaseView previewData) {
        super(previewData);
        initStreamParams();
    }

    @Override
    public boolean pause() {
        synchronized (stateLock) {
            // Pausing needs an open port (-1 means none) and the PLAY state; otherwise error 1
            // from the component table is stored and nothing is touched.
            if ((-1 == playPort) || (BasePlayer.PlayState.PLAY != state)) {
                lastError = PlayComponentErrorTable.getInstance().getError(1);

                return false;
            }

            // The loader is stopped only while playing is false; a failure here is only logged,
            // and pausing the player still goes ahead.
            if (!playing) {
                try {
                    streamLoader.stop();
                }
                catch (StreamException e) {
                    String errType = e.getErrorMessage();
                    int errCode = e.getCode();
                    if (!TextUtils.isEmpty(errType)) {
                        LogHelper.logDebug("PlayBackPCEZVIZ",
                                           "pause stop load stream failed , errorType = "
                                           + errType + ", errorCode = " + errCode);
                    }
                }
            }

            // Second argument 1 pauses the port; on failure the port's last SDK error is mapped
            // into lastError and state stays PLAY.
            if (!Player.getInstance().pause(playPort, 1)) {
                int err = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(
                            err);

                return false;
            }

            // Same debug cleanup that stop performs: the tick listener is detached and its pending
            // count reset.
            if (CacheConfig.debugEnabled) {
                TimerService.getInstance().removeListener(recordListener);
                pendingUpdates = 0;
            }

            state = BasePlayer.PlayState.PAUSE;
            return true;
        }
    }

    @Override
    public boolean resume() {
        synchronized (stateLock) {
            // Resuming is allowed only from PAUSE with an open port, the counterpart of the check
            // in pause.
            if ((-1 == playPort) || (BasePlayer.PlayState.PAUSE != state)) {
                lastError = PlayComponentErrorTable.getInstance().getError(1);

                return false;
            }

            // The stream is reloaded from playbackTime, the last known position, because pause
            // stopped the loader.
            if (!playing) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(playbackTime);
                    streamLoader.setPlaybackTime(calendar, getPreviewSource().getTime());
                    streamLoader.start();
                }
                catch (StreamException e) {
                    String errType = e.getErrorMessage();
                    int errCode = e.getCode();
                    if (!TextUtils.isEmpty(errType)) {
                        // Unlike pause, a loader failure aborts resume: state stays PAUSE and the
                        // player is not resumed; lastError changes only when the exception carries
                        // a message.
                        lastError = new PlayError(errType, errCode);
                    }
                    return false;
                }
            }

            // Argument 0 resumes the port, matching the 1 passed in pause.
            if (!Player.getInstance().pause(playPort, 0)) {
                int err = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(
                            err);

                return false;
            }
            state = BasePlayer.PlayState.PLAY;

            return true;
        }
    }

    @Override
    public boolean start() {
        boolean flag = false;
        synchronized (stateLock) {
            // Nothing is started on the loader when the base start fails; its false is returned as
            // is.
            if (!super.start()) {
                return false;
            }
            try {
                // flag stays false when start throws, so an exception and a false result both end
                // in STOP.
                flag = streamLoader.start();
            }
            catch (StreamException e) {
                String errType = e.getErrorMessage();
                int errCode = e.getCode();

                if (!TextUtils.isEmpty(errType)) {
                    LogHelper.logDebug("PlayBackPCEZVIZ",
                                       "stream loader start failed : errorType = "
                                       + errType + ", errorCode = " + errCode);
                    lastError = new PlayError(errType, errCode);
                }
            }
            if (!flag) {
                state = BasePlayer.PlayState.STOP;
                return false;
            }

            // With no first frame in time, the loader and the local stream are shut down and start
            // returns whatever attachSource gives for the same preview source, without setting
            // PLAY here.
            if (!awaitFirstFrameLong()) {
                try {
                    streamLoader.stop();
                }
                catch (StreamException e) {
                }
                closeStreamLocked();

                return attachSource(getPreviewSource());
            }

            // The three flags are cleared before the renderer task is scheduled, so its first run
            // sees a fresh session.
            playing = false;
            ended = false;
            running = false;

            TaskRunner.getInstance().addTask(renderer);

            state = BasePlayer.PlayState.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop() {
        boolean flag = false;
        synchronized (stateLock) {
            // STOP is set before any teardown, so state reads STOP even if a later step fails.
            state = BasePlayer.PlayState.STOP;

            if (renderer != null) {
                TaskRunner.getInstance().removeTask(renderer);
                LogHelper.logWarning("PlayBackPCEZVIZ", "注销timerCallback");
            }

            // Recording on the port is ended before the stream is closed.
            if (streamManager.isRecording()) {
                streamManager.stopRecord(playPort);
            }

            closeStreamLocked();

            if (CacheConfig.debugEnabled) {
                TimerService.getInstance().removeListener(recordListener);
                pendingUpdates = 0;
            }

            // Only the loader's stop result is returned; a thrown exception leaves it false, while
            // super.stop() runs either way.
            try {
                flag = streamLoader.stop();
            }
            catch (StreamException e) {
                String errType = e.getErrorMessage();
                int errCode = e.getCode();
                if (!TextUtils.isEmpty(errType)) {
                    LogHelper.logDebug("PlayBackPCEZVIZ",
                                       "stream loader stop failed :  errorType = "
                                       + errType + ", errorCode = " + errCode);
                }
            }

            super.stop();
            return flag;
        }
    }

    @Override
    public void onReady() {
    }

    /**
     * Narrows the base source; the cast throws ClassCastException if the player was built with a
     * different BaseView subtype.
     */
    @Override
    protected TimedPlaybackView getPreviewSource() {
        return (TimedPlaybackView) super.getPreviewSource();
    }

    /**
     * Fills a fresh InitParam field by field from the device model and channel selection, mapping
     * the getters exactly as written, for example getModel() into szDevIP and getFirmware() into
     * szDevSerial.
     */
    protected void initStreamParams() {
        DeviceInfo2 dv = getPreviewSource().getStatus();
        ChannelDetail cp = getPreviewSource().getChannel();
        getPreviewSource().getSourceRef();

        InitParam initParam = new InitParam();
        initParam.iStreamSource = 2;
        // The inhibit value depends on the flag returned by isPlaying(): 4 when it is false, 0
        // when true.
        if (!getPreviewSource().isPlaying()) {
            initParam.iStreamInhibit = 4;
        }
        else {
            initParam.iStreamInhibit = 0;
        }

        initParam.szDevIP = dv.getModel();
        initParam.szDevLocalIP = dv.getVendor();
        initParam.iDevCmdPort = dv.getPort();
        initParam.iDevCmdLocalPort = dv.getChannelCount();
        initParam.iDevStreamPort = dv.getWidth();
        initParam.iDevStreamLocalPort = dv.getHeight();

        // Stream type defaults to 2 and becomes 1 only when the channel's end index is 1; an end
        // index of 0 or 5 both give 2.
        int type = 2;
        switch (cp.getEndIndex()) {
        default:
            break;
        case 1:
            type = 1;
        }

        initParam.iStreamType = type;
        // The channel's start index is used as the channel number.
        initParam.iChannelNumber = cp.getStartIndex();
        initParam.szDevSerial = dv.getFirmware();
        initParam.szChnlSerial = cp.getLabel();
        initParam.iVoiceChannelNumber = 1;
        initParam.szHardwareCode = LocalInfo.getInstance().getHardwareCode();
        initParam.szTtsIP = dv.getSerialNumber();
        initParam.iTtsPort = dv.getCount();

        SdkProvider.getCurrentSdk();
        throw null;
    }
}
