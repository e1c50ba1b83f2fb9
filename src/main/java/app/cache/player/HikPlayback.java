/*
 * Plays back a recorded time range from a device through HCNetSDK, while the local Player on
 * playPort decodes. start opens playback by time on a handle kept in renderPort, routes its data
 * through sdkCallBack into handleStreamData and issues playback control. The renderer task polls
 * for the end of data and reports progress to progressListener. pause and resume act on the local
 * player first, then on the device handle unless playing is already true. A channel-error listener
 * registered after a successful start stops the player on a new thread; stop unregisters it and
 * closes the handle and local stream before super.stop().
 */
package app.cache.player;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

import app.cache.view.BaseView;
import app.cache.view.TimeRangeView;
import app.cache.view.model.ChannelInfo;
import app.cache.view.model.ExtendedStreamStatus;
import app.hik.error.HikErrorTable;
import app.hik.error.HikExceptionDispatcher;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.storage.LogHelper;
import app.storage.SdLogWriter;
import app.storage.TaskRunner;

public class HikPlayback extends PlaybackPlayer {
    /**
     * Created by initCallbacks3 from the constructor, so it exists before start hands it to
     * NET_DVR_SetPlayDataCallBack.
     */
    private PlaybackCallBack sdkCallBack = null;

    /**
     * Set through setProgressListener and read by the renderer task on each run; null means no
     * progress is reported.
     */
    private ProgressListener progressListener;

    /**
     * Acts only while state is PLAY and both running and playing are false; running is set before
     * the stop thread starts, so repeated errors in the same session return early.
     */
    private HikExceptionDispatcher.ChannelErrorListener exceptionListener = new HikExceptionDispatcher.ChannelErrorListener() {
        @Override
        public void onChannelError(int channelNo, int viewId) {
            if (running) {
                return;
            }
            if (playing) {
                return;
            }
            if (BasePlayer.PlayState.PLAY != state) {
                return;
            }
            // A match is accepted either by device slot against channelNo or by the playback
            // handle against viewId.
            if ((getPreviewSource().getStatus().getSlot() == channelNo)
                    || (renderPort == viewId)) {
                LogHelper.logWarning("PlayBackPC4500", "playback exception");
                running = true;
                // stop and onDone run on their own thread, so the dispatcher's callback returns
                // without waiting for teardown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                        if (dataListener != null) {
                            dataListener.onDone();
                        }
                    }
                }).start();
            }
        }
    };

    public HikPlayback(BaseView previewData) {
        super(previewData);
        initCallbacks3();
    }

    @Override
    public boolean pause() {
        if (-1 == playPort) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);

            return false;
        }

        if (BasePlayer.PlayState.PLAY != state) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);

            return false;
        }

        // The local player is paused first; once playing is true this is the only step, and the
        // device handle is left alone.
        if (!Player.getInstance().pause(playPort, 1)) {
            int err = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(
                        err);

            return false;
        }

        if (playing) {
            state = BasePlayer.PlayState.PAUSE;

            return true;
        }

        // Control code 3 goes to the device handle; on failure the HCNetSDK last error is mapped
        // and state stays PLAY.
        boolean bRet = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
                    renderPort, 3, null, 0, null);
        if (bRet) {
            state = BasePlayer.PlayState.PAUSE;
        }
        else {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            lastError = HikErrorTable.getInstance().getError(err);

        }

        return bRet;
    }

    @Override
    public boolean resume() {
        if (-1 == playPort) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);

            return false;
        }

        if (BasePlayer.PlayState.PAUSE != state) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);

            return false;
        }

        // Mirrors pause: the local player resumes first, then the device stream unless all data
        // has already arrived.
        if (!Player.getInstance().pause(playPort, 0)) {
            int err = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(
                        err);

            return false;
        }

        if (playing) {
            state = BasePlayer.PlayState.PLAY;

            return true;
        }

        // Control code 4 mirrors the 3 sent by pause; on failure state stays PAUSE.
        boolean bRet = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
                    renderPort, 4, null, 0, null);
        if (bRet) {
            state = BasePlayer.PlayState.PLAY;
        }
        else {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            lastError = HikErrorTable.getInstance().getError(err);
        }

        return bRet;
    }

    /**
     * Calendar months start at 0, hence the +1: March is MONTH 2 and becomes dwMonth 3.
     * Milliseconds are dropped and fields are read in the Calendar's own time zone.
     */
    private NET_DVR_TIME toNetDvrTime(Calendar time) {
        NET_DVR_TIME timeNet = new NET_DVR_TIME();

        timeNet.dwYear = time.get(Calendar.YEAR);
        timeNet.dwMonth = time.get(Calendar.MONTH) + 1;
        timeNet.dwDay = time.get(Calendar.DAY_OF_MONTH);
        timeNet.dwHour = time.get(Calendar.HOUR_OF_DAY);
        timeNet.dwMinute = time.get(Calendar.MINUTE);
        timeNet.dwSecond = time.get(Calendar.SECOND);

        return timeNet;
    }

    @Override
    public boolean start() {
        synchronized (stateLock) {
            if (!super.start()) {
                return false;
            }

            TimeRangeView pd = getPreviewSource();
            ExtendedStreamStatus dv = pd.getStatus();
            ChannelInfo cp = pd.getChannel();

            NET_DVR_TIME start = toNetDvrTime(pd.getStartTime());
            NET_DVR_TIME end = toNetDvrTime(pd.getEndTime());
            // The device slot and the channel's start index select the recording between the two
            // times; the returned handle, -1 on failure, is kept in renderPort for every later SDK
            // call.
            renderPort = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(
                        dv.getSlot(), cp.getStartIndex(), start, end
                    );
            if (-1 == renderPort) {
                state = BasePlayer.PlayState.STOP;

                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HikErrorTable.getInstance().getError(err);

                return false;
            }

            if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(
                        renderPort, sdkCallBack)) {
                state = BasePlayer.PlayState.STOP;

                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HikErrorTable.getInstance().getError(err);

                return false;
            }

            boolean flag3d = pd.isEnabled();
            if (flag3d) {
                // When isEnabled() is true an extra value is required; without it the handle is
                // stopped and renderPort reset before returning false.
                if (pd.getExtra() == null) {
                    state = BasePlayer.PlayState.STOP;

                    int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    lastError = HikErrorTable.getInstance().getError(err);

                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(renderPort);
                    renderPort = -1;
                    return false;
                }

                new NET_DVR_COMPRESSION_INFO_V30();
                throw null;
            }
            else {
                // Control code 1 is sent otherwise; on failure the handle is stopped and
                // renderPort set to -1 so stop does not stop it again.
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
                            renderPort, 1, null, 0, null)) {
                    state = BasePlayer.PlayState.STOP;

                    int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    lastError = HikErrorTable.getInstance().getError(err);

                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(renderPort);
                    renderPort = -1;
                    return false;
                }
            }

            // End index 0 calls the main key-frame request and 1 the sub-stream one; other values
            // request none. A key frame lets the decoder start without waiting for the next one.
            switch (cp.getEndIndex()) {
            case 0:
                HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(dv.getSlot(),
                                              cp.getStartIndex());
                break;
            case 1:
                HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(dv.getSlot(),
                                                 cp.getStartIndex());
            }

            // With no first frame in time, the device handle and local stream are closed and start
            // returns attachSource's result for the same source, without setting PLAY.
            if (!awaitFirstFrameLong()) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(renderPort);
                renderPort = -1;

                closeStreamLocked();

                return attachSource(pd);
            }

            playing = false;
            ended = false;
            running = false;

            TaskRunner.getInstance().addTask(renderer);

            state = BasePlayer.PlayState.PLAY;
            // The error listener is registered only after state is PLAY, the state it needs before
            // it acts.
            HikExceptionDispatcher.getInstance().registerChannelListener(exceptionListener);

            return true;
        }
    }

    @Override
    public boolean stop() {
        synchronized (stateLock) {
            state = BasePlayer.PlayState.STOP;

            if (renderer != null) {
                TaskRunner.getInstance().removeTask(renderer);
            }

            if (streamManager.isRecording()) {
                streamManager.stopRecord(playPort);
            }

            // Guarded by renderPort so an already closed handle is not stopped twice; the listener
            // goes with it, since it is registered only once a handle is open.
            if (renderPort != -1) {
                HikExceptionDispatcher.getInstance().unregisterChannelListener(exceptionListener);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(renderPort);
                renderPort = -1;
            }

            closeStreamLocked();

            super.stop();
            // Always returns true; failures during teardown are not reported.
            return true;
        }
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected TimeRangeView getPreviewSource() {
        return (TimeRangeView) super.getPreviewSource();
    }

    /**
     * Builds the SDK data callback and the renderer task; the constructor calls it so both exist
     * before start uses them.
     */
    protected void initCallbacks3() {
        sdkCallBack = new PlaybackCallBack() {
            @Override
            public void fPlayDataCallBack(int iPlayHandle, int iDataType,
                                          byte[] pData, int iDataSize) {
                // The "++++" and "----" lines bracket handleStreamData, so an entry with no
                // matching exit marks a call that did not return.
                SdLogWriter.getInstance().writeLine("++++ SDK回调： iPlayHandle: "
                    + iPlayHandle + "     iDataType: " + iDataType
                    + "     iDataSize: " + iDataSize);
                handleStreamData(iDataType, pData, iDataSize);
                SdLogWriter.getInstance().writeLine("---- SDK回调： iPlayHandle: "
                    + iPlayHandle + "     iDataType: " + iDataType
                    + "     iDataSize: " + iDataSize);
            }
        };
        renderer = new TaskRunner.Task() {
            @Override
            public void execute() {
                // Once ended is set the task does nothing, although it stays scheduled until stop
                // removes it.
                if (ended) {
                    return;
                }

                // End of data is polled only until playing turns true; after that progress is
                // still reported on every run.
                if (!playing) {
                    checkPlaybackEnd();
                }

                long currentTime = getSystemTimeMillis();
                // The listener is copied to a local first, so a concurrent
                // setProgressListener(null) between check and call cannot cause a
                // NullPointerException.
                ProgressListener pl = progressListener;
                if (pl != null) {
                    pl.onProgress(currentTime);
                }
            }
        };
    }

    // A playback position of 100 means the device has delivered the whole range;
    // the player is then told that no more data follows.
    private void checkPlaybackEnd() {
        if (100 != HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(renderPort)) {
            return;
        }

        // Setting playing stops further polling here and makes pause and resume skip device
        // control.
        playing = true;

        Player.getInstance().inputData(playPort, null, -1);
    }
}
