/*
 * Wraps the native PlayM4 player ports behind the view-control interface, so one view can show a
 * device stream, take snapshots and record it. In openPlayer a port is taken, the frame, overlay,
 * display and end callbacks are wired, the stream header is opened, and decoding is bound to the
 * view's SurfaceHolder. openPlayerSimple does the same on the thermal player. The static
 * allPortCount is shared by every instance and limits ports to 16. start() must run first: it
 * registers the surface callback and waits for a valid surface. Recording is armed by release(),
 * started in setDataUrl, fed by the frame and audio callbacks through dispatchTransform, and ended
 * in isStreaming. firstFrameLatch and rendered tell waiters whether a first frame arrived.
 */
package app.cache.player;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK;
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA;
import com.dalsabex.library.util.MmkvUtils;
import com.dalsabex.mobileutility.MobileUtility;
import com.dalsabex.thermallib.OlmtLib;
import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import app.common.error.PlayError;
import com.common.base.util.log.Logger;
import app.cache.error.ErrorHolder;
import app.cache.view.BaseView;
import app.cache.view.TimeRangeView;
import app.cache.view.TimedPlaybackView;
import app.cache.view.model.EmptyConfig;
import app.cache.view.model.FireDetectResult;
import app.cache.view.model.HeatImageResult;
import app.cache.view.model.StreamStatus;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.storage.CacheConfig;
import app.storage.LogHelper;
import app.storage.PrefsHelper;
import app.stream.saver.RecordComponent;
import app.stream.saver.RecordSink;
import app.stream.saver.StorageListener;
import app.stream.saver.StreamSaver;

/**
 * Also listens to the preview surface's lifecycle, so the native video window is attached and
 * detached as the surface comes and goes.
 */
public abstract class BasePlayer implements LiveViewControl, SurfaceHolder.Callback {
    /**
     * Shared by all instances. Each successful getPort in openPlayer or openPlayerSimple adds one,
     * and each release path takes one off. openPlayer waits while it is 16 or more.
     */
    public static int allPortCount;
    /**
     * Held only by start(), for the whole surface wait.
     */
    protected final Object stateLock;
    /**
     * Guards byteCount, which addByteCount updates from stream callbacks.
     */
    private final Object countLock = new Object();
    /**
     * Writes the stream to file for the record and pre-record calls; its getLastError is copied
     * into lastError on failure.
     */
    protected final RecordComponent streamManager;
    /**
     * One-shot latch with count 1, released by the first onDisplay or by openPlayerSimple. It is
     * never reset, so after the first release, later awaitFirstFrame calls return at once.
     */
    protected final CountDownLatch firstFrameLatch;
    protected ErrorHolder frameBuffer;
    protected int renderPort;
    protected byte[] pendingData;
    /**
     * Width and height come from onDisplay. getVolume returns the width and getFrameRate returns
     * the height.
     */
    protected int videoHeight;
    protected int videoWidth;
    /**
     * Mirrored into the key-value store by setPreviewEnable.
     */
    protected boolean previewEnabled;
    protected LiveViewControl.DoneListener dataListener;
    protected Boolean hardDecode;
    protected LiveViewControl.EventMarker errorListener;
    protected LiveViewControl.DataListener statusListener;
    protected org.MediaPlayer.PlayM4.PlayerCallBack.PlayerDisplayCB displayCB;
    protected org.MediaPlayer.PlayM4.PlayerCallBack.PlayerPlayEndCB playEndCB;
    protected LiveViewControl.EndListener endListener;
    /**
     * Set false at the start of each open and true only at the very end of a successful one.
     * attachSource checks it.
     */
    protected boolean opened = false;
    protected LiveViewControl.StreamInfoListener alarmListener;
    /**
     * -1 means no port is held. Every teardown path resets it to -1, so a repeated close returns
     * early.
     */
    protected volatile int playPort;
    protected LiveViewControl.StreamMarker frameListener;
    protected BaseView previewSource;
    protected int mode;
    /**
     * Set by playEndCB, and only while playing is true.
     */
    protected boolean ended;
    protected boolean playing;
    /**
     * Remembered across reopen: openPlayer reapplies play or stop sound from this flag.
     */
    protected volatile boolean audioOn;
    /**
     * Starts with code -1, which attachSource reads as "no specific error recorded yet".
     */
    protected PlayError lastError;
    protected int counter;

    /**
     * Field initializers, including rawRecorder and hwVideoFrameCB, have already run when this
     * body starts. The preview view is assigned last, after every field is reset.
     */
    public BasePlayer(BaseView view) {
        stateLock = new Object();
        streamManager = new RecordComponent();
        firstFrameLatch = new CountDownLatch(1);
        hardDecode = false;
        renderPort = -1;
        playPort = -1;
        counter = 0;
        lastError = new PlayError("UnknownError", -1);
        audioOn = false;
        playing = false;
        ended = false;
        previewSource = null;
        frameBuffer = new ErrorHolder();
        mode = 0;
        errorListener = null;
        statusListener = null;
        frameListener = null;
        alarmListener = null;
        endListener = null;
        dataBuffer = null;
        sizeHint = 0;
        ivsDrawCB = null;
        videoFrameCB = null;
        displayCB = null;
        previewSource = view;
        // The view's connected flag is what openPlayer later uses to choose hardware or software
        // decoding. If the preference key is absent, the view keeps its current value.
        if (PrefsHelper.contains2("isOpenHardDecode"))
            view.setConnected((Boolean) PrefsHelper.get("isOpenHardDecode", false));

        // Must run before any open, because openPlayer passes displayCB, playEndCB and ivsDrawCB
        // to the player. Skipping it would register null callbacks.
        initCallbacks();
    }

    /**
     * Called once per stream chunk from handleStreamData. The lock keeps concurrent callbacks from
     * losing additions.
     */
    private void addByteCount(int i) {
        synchronized (countLock) {
            byteCount += i;
        }
    }

    /**
     * Teardown for the openPlayerSimple path. It switches back to software decoding only while the
     * view is connected and its surface is valid. It then clears the frame callback, stops and
     * frees the thermal port, and resets playPort. The counter is never taken below zero.
     */
    private void releasePlayPort() {
        if (playPort == -1) {
            return;
        }
        if (previewSource.isConnected() && previewSource.getSurfaceHolder().getSurface().isValid()) {
            Player.getInstance().setHardDecode(playPort, CacheConfig.ReferenceType.SOFT.getCode());
        }
        org.Thermal.PlayM4.Player.getInstance().setVideoFrameCB(playPort, null);
        org.Thermal.PlayM4.Player.getInstance().stop(playPort);
        org.Thermal.PlayM4.Player.getInstance().freePort(playPort);
        playPort = -1;

        if (allPortCount > 0)
            allPortCount--;

        LogHelper.logWarning("BasePC", "BasePCPlayM4 mAllPortCount close: " + allPortCount);
    }

    /**
     * A frameType of 1 closes any current raw save and opens a new .yuv file, so each type-1 frame
     * begins a new file. Every chunk is then appended. Any failing step returns false;
     * handleStreamData ignores the result.
     */
    private boolean recordRaw(int frameType, byte[] data, int length) {
        if (1 == frameType) {
            if (!rawRecorder.stop(null)) {
                return false;
            }

            // The file sits at the root of external storage, named by currentTimeString(). That
            // name contains spaces and colons.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + currentTimeString() + ".yuv";
            rawRecorder.setRawMode(true);
            if (!rawRecorder.startRawSave(path)) {
                return false;
            }

            LogHelper.logWarning("BasePC", "已开启原始码流录像... ； 路径：" + path);
        }

        if (!rawRecorder.inputData(data, length)) {
            return false;
        }

        LogHelper.logWarning("BasePC", "======== 正在录制原始码流录像... ");
        return true;
    }

    /**
     * Builds a new SimpleDateFormat on each call, because that class is not thread-safe and must
     * not be shared across threads.
     */
    private String currentTimeString() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(d);
    }

    /**
     * The shown code assigns only START and STOP. openPlayer reads PLAY and PAUSE to decide
     * whether to reapply the sound state.
     */
    protected enum PlayState {
        START, PLAY, PAUSE, STOP
    }

    public int sizeHint;

    /**
     * Returns true when an operation must not proceed: state is STOP or START, or no port is held.
     * Callers turn true into component error 1.
     */
    private boolean isPortReady() {
        return PlayState.STOP == state || PlayState.START == state || -1 == playPort;
    }

    /**
     * Time-range and timed-playback views count as network sources. openPlayer opens these in
     * stream mode and registers an end-of-file callback for them.
     */
    private boolean isNetworkSource() {
        return previewSource instanceof TimeRangeView || previewSource instanceof TimedPlaybackView;
    }

    /**
     * A channel start index of -1 selects plain recording; any other value selects pre-recording.
     * The result is inverted: true means failure, with lastError set. Callers negate it, so a
     * failed startRecord makes setAuthInfo return false.
     */
    private boolean startRecordingFile(String filePath, String path) {
        if (previewSource.getChannel().getStartIndex() == -1) {
            if (!streamManager.startRecord(playPort, filePath, dataBuffer, dataLength, path, alarmState, false)) {
                lastError = streamManager.getLastError();
                return true;
            }
        } else {
            if (!streamManager.startPreRecord(playPort, filePath, dataBuffer, dataLength, path, alarmState, false)) {
                lastError = streamManager.getLastError();
                return true;
            }
        }

        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The flag is cleared before the early returns, so it tracks the surface even while no
        // port is open.
        surfaceDestroyed = false;

        if (-1 == playPort) {
            return;
        }

        if (!surfaceholder.getSurface().isValid()) {
            return;
        }

        // Reattaches the new surface to an open port. A failure is only logged.
        if (!Player.getInstance().setVideoWindow(playPort, 0, surfaceholder)) {
            LogHelper.logDebug("BasePC", "player set video window failed!");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Passing a null holder detaches the window from the port. This is skipped if the surface
        // is already invalid.
        surfaceDestroyed = true;

        if (playPort >= 0) {
            if (!surfaceholder.getSurface().isValid()) {
                return;
            }

            if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
                LogHelper.logDebug("BasePC", "player release video window failed!");
            }
        }
    }

    /**
     * Starts true and stays so until the first surfaceCreated.
     */
    protected volatile boolean surfaceDestroyed = true;
    protected enum StreamType {
        CAS, RTSP
    }

    protected StreamType streamType = StreamType.CAS;

    /**
     * Running total of bytes seen by handleStreamData. It only grows and is guarded by countLock.
     */
    private long byteCount;
    /**
     * Set through setRendered and returned by both awaitFirstFrame variants.
     */
    private boolean rendered;
    /**
     * Serializes openPlayer, openPlayerSimple, closeStreamLocked and stopPlayback, so opening and
     * releasing a port cannot interleave.
     */
    private Object syncLock = new Object();

    @Override
    public boolean isReady() {
        // With no port, the result is false with error 1. A port decoding in software returns
        // false without touching lastError.
        if (-1 == playPort) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        LogHelper.logWarning("BasePC", "当前窗口硬解状态：" + Player.getInstance().getDecoderType(playPort));

        if (Player.getInstance().getDecoderType(playPort) != CacheConfig.ReferenceType.HARD.getCode()) {

            return false;
        }

        return true;
    }

    /**
     * 添加流数据监听。
     *
     * @param StorageListener 监听器
     */
    @Override
    public void setStreamHandler(StorageListener StorageListener) {
        streamManager.setRecordListener(StorageListener);
    }

    @Override
    public void setStatusListener(RecordSink recordSink) {
        // Forwards the sink straight to the record component. No other state changes here.
        streamManager.setSink(recordSink);
    }

    /**
     * Teardown for the openPlayer path, run under syncLock. Callbacks are cleared first: frame
     * always, overlay only when cacheEnabled, matching how they were set. Decoding returns to
     * software while the surface is still valid. The port is then stopped, its stream closed and
     * the port freed, in that order.
     */
    protected void closeStreamLocked() {
        synchronized (syncLock) {
            pendingData = null;
            if (playPort != -1) {
                videoFrameCB = null;
                Player.getInstance().setVideoFrameCB(playPort, null);

                if (CacheConfig.cacheEnabled) {
                    Player.getInstance().setIVSDrawFunCallback(playPort, null);
                }

                if (previewSource.isConnected()) {
                    if (previewSource.getSurfaceHolder().getSurface().isValid()) {
                        Player.getInstance().setHardDecode(playPort, CacheConfig.ReferenceType.SOFT.getCode());
                    }
                }

                Player.getInstance().stop(playPort);
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;

                if (allPortCount > 0)
                    allPortCount--;

                LogHelper.logWarning("BasePC", "BasePC mAllPortCount close: " + allPortCount);
            }

            // Raw saving only happens when verbose logging is on (see handleStreamData), so the
            // raw recorder is stopped under the same condition.
            if (LogHelper.getVerbose()) {
                if (!rawRecorder.stop(null)) {
                    lastError = rawRecorder.getLastError4();
                }
                LogHelper.logWarning("BasePC", "### ======== 已停止录制原始码流录像... ");
            }

            return;
        }
    }

    /**
     * Turns off the device's alarm and preview streams before releasing the thermal port, all
     * under syncLock.
     */
    protected void stopPlayback() {
        synchronized (syncLock) {
            setAlarmEnable(false);
            setPreviewEnable(false);
            releasePlayPort();
        }
    }

    /**
     * Every chunk is counted. Raw .yuv saving runs only when verbose logging is on.
     */
    protected void handleStreamData(int frameType, byte[] data, int length) {
        addByteCount(length);
        if (LogHelper.getVerbose()) {
            recordRaw(frameType, data, length);
        }
    }

    protected BaseView getPreviewSource() {
        return previewSource;
    }

    /**
     * The parameter shadows the field. If the player is open and the given view is connected, the
     * method clears that view's connected flag and restarts through start(). Otherwise it moves to
     * STOP and sets error 3 only when lastError still has code -1, so an earlier specific error is
     * kept.
     */
    protected boolean attachSource(BaseView previewSource) {
        if (opened && previewSource.isConnected()) {
            previewSource.setConnected(false);
            return start();
        } else {
            LogHelper.logDebug("BasePC", "no display callback");
            state = PlayState.STOP;

            if (lastError.getCode() == -1) {
                lastError = PlayComponentErrorTable.getInstance().getError(3);
            }

            return false;
        }
    }

    /**
     * 打开声音。
     */
    @Override
    public boolean enableSound() {
        // Needs a held port and a state other than STOP or START.
        if (isPortReady()) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        // A playSound failure is only recorded in lastError. The method still sets volume 80,
        // marks audioOn and returns true.
        if (!Player.getInstance().playSound(playPort)) {
            int lastError_sdk = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
        }

        Player.getInstance().adjustWaveAudio(playPort, 80);
        audioOn = true;
        return true;
    }

    /**
     * Waits at most 3 s and then returns rendered whether or not the latch opened. An interrupt is
     * only printed. Example: with no onDisplay inside 3 s, the result is false.
     */
    protected boolean awaitFirstFrame() {
        try {
            firstFrameLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return rendered;
    }

    /**
     * Same as awaitFirstFrame, with an 8 s limit.
     */
    protected boolean awaitFirstFrameLong() {
        try {
            firstFrameLatch.await(8, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return rendered;
    }

    protected PlayState state = PlayState.STOP;

    /**
     * 关闭声音。
     */
    @Override
    public boolean isPlaying() {
        // Uses the same guard as enableSound.
        if (isPortReady()) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        // stopSound takes no port argument. Its failure is only recorded; audioOn is cleared and
        // true is returned either way.
        if (!Player.getInstance().stopSound()) {
            int lastError_sdk = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
        }

        audioOn = false;
        return true;
    }

    /**
     * Copy of the stream header from the last successful openPlayer. It is passed with dataLength
     * to the record component when recording starts.
     */
    protected byte[] dataBuffer;

    @Override
    public void release() {
        // Only arms the transcoding path. The next setDataUrl then starts transcoding, and
        // isStreaming stops it.
        pendingOpen = true;
    }

    protected boolean pendingOpen;

    /**
     * Polls up to 100 times at 100 ms intervals, so it blocks the caller for about 10 s at most.
     * An interrupt is printed and polling continues.
     */
    protected boolean waitSurfaceValid() {
        for (int i = 0; i < 100; i++) {
            if (previewSource.getSurfaceHolder().getSurface().isValid()) {
                return true;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 停止录像。
     */
    @Override
    public boolean isStreaming() {
        // When armed by release() and an audio engine exists, the transcoding recording is stopped
        // first. This runs even if the file-recording checks below fail.
        if (pendingOpen) {
            if (audioEngine != null) {
                stopRecording();
            }
        }

        if (-1 == playPort || PlayState.STOP == state) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        // Picks stop or pre-record stop by the same channel start index test used when recording
        // began.
        if (previewSource.getChannel().getStartIndex() == -1) {
            if (!streamManager.stopRecord(playPort)) {
                lastError = streamManager.getLastError();
                return false;
            }
        } else {
            if (!streamManager.stopPreRecord(playPort)) {
                lastError = streamManager.getLastError();
                return false;
            }
        }

        return true;
    }

    /**
     * Non-null only between startAudioRecord and stopRecording. stopRecording dereferences it, so
     * isStreaming checks it before calling.
     */
    private AudioEngine audioEngine;
    private List<FireDetectResult> fireInfos;
    private List<HeatImageResult> heatInfos;
    /**
     * Passed to the record component when recording starts. Set by ivsDrawCB; once it becomes 1 it
     * stays 1.
     */
    private int alarmState = 0;

    /**
     * Opens an audio engine; the open result is only logged. Capture is set to codec type 6, 16000
     * Hz sample rate, 16000 bit rate, 2-byte samples and one channel. Each captured block is sent
     * to dispatchTransform as type 1.
     */
    public void startAudioRecord(String path) {

        audioEngine = new AudioEngine(2);
        int openResult = audioEngine.open();
        Logger.debug("BasePC", "openResult: " + openResult);
        AudioCodecParam param = new AudioCodecParam();
        param.nCodecType = 6;
        param.nSampleRate = 16000;
        param.nBitRate = 16000;
        param.nBitWidth = 2;
        param.nChannel = 1;
        audioEngine.setAudioParam(param, 1);
        audioEngine.setAudioCallBack(new AudioEngineCallBack.RecordDataCallBack() {
            @Override
            public void onRecordDataCallBack(byte[] recordData, int dataSize) {
                if (recording) {
                    // Audio is held back until more than two video frames have arrived. By then
                    // the first video frame has set startTime, so audio timestamps share the video
                    // clock instead of the field's initial value.
                    if (frameCount > 2) {
                        long time = System.currentTimeMillis() - startTime;
                        dispatchTransform(1, recordData, time, dataSize, 0, 0);
                    }
                }
            }
        }, 2);
        audioEngine.startRecord();

    }

    @Override
    public int getBufferedSize() {
        // Returns the current play port, or -1 when none is held.
        return playPort;
    }

    /**
     * 打开码流并播放。
     *
     * @param streamData 打开码流的数据
     * @param length     数据大小
     * @return boolean 是否打开成功
     */
    protected boolean openPlayer(byte[] streamData, int length) {
        synchronized (syncLock) {
            // Cleared first, so any failing return below leaves the player marked not opened.
            opened = false;
            // A port already held is refused. The caller must close it with closeStreamLocked
            // first.
            if (playPort != -1) {
                LogHelper.logDebug("BasePC", "open player failed : mPlayPort = " + playPort);
                return false;
            }

            // While 16 or more ports are counted, the loop sleeps 1 s and then probes for a free
            // port, freeing it again at once if one is given. With time starting at 8, it breaks
            // after the ninth sleep. A pool that stays full therefore waits about 9 s and then
            // tries anyway.
            int time = 8;
            while (allPortCount >= 16) {
                SystemClock.sleep(1000);
                if (--time < 0) {
                    break;
                }

                int probePort = Player.getInstance().getPort();
                if (probePort != -1) {
                    Player.getInstance().freePort(probePort);
                    break;
                }
            }

            playPort = Player.getInstance().getPort();
            if (-1 == playPort) {
                LogHelper.logDebug("BasePC", "get play port failed");
                return false;
            }

            // The counter is raised only after a real port is obtained. Each later failure path
            // frees the port and lowers it again.
            allPortCount++;

            LogHelper.logWarning("BasePC", " mAllPortCount = " + allPortCount);

            // While recording, counts frames and stamps startTime on the first one. Each frame is
            // passed to dispatchTransform as type 0, with milliseconds elapsed since that stamp.
            videoFrameCB = new PlayerCallBack.PlayerVideoFrameCB() {

                @Override
                public void onVideoFrame(int nPort, byte[] pVideoBuf, int nSize,//视频回调下裸码流数据
                                         int nWidth, int nHeight, int frameType, int nStamp,// 时标信息
                                         int nType, int nReserved1, int nUser, int reserved2, int reserved3, int reserved4, int reserved5, int reserved6) {
                    if (recording) {
                        frameCount++;
                        if (frameCount <= 2) {
                            if (frameCount == 1) {
                                startTime = System.currentTimeMillis();
                            }
                        }
                        String pts = "onVideoFrame" + frameType;
                        long time = System.currentTimeMillis() - startTime;

                        dispatchTransform(0, pVideoBuf, time, nSize, nWidth, nHeight);
                    }
                }
            };
            // On failure the recorder's error, not the player's, is copied, and opening continues.
            if (!Player.getInstance().setVideoFrameCB(playPort, videoFrameCB)) {
                Logger.error("BasePC", "setVideoFrameCB: false ");
                lastError = streamManager.getLastError();
            }


            // Enables private-data overlay rendering with flag 1 before the stream is opened.
            renderPrivateData2(1);
            // The overlay callback is registered only when cacheEnabled. closeStreamLocked checks
            // the same flag.
            if (CacheConfig.cacheEnabled) {
                if (!Player.getInstance().setIVSDrawFunCallback(playPort, ivsDrawCB)) {
                    LogHelper.logDebug("BasePC", "setIVSDrawFunCallback, errorCode = " + Player.getInstance().getLastError(playPort));
                } else {
                    LogHelper.logWarning("BasePC", "setIVSDrawFunCallback success");
                }
            }

            StreamStatus streamStatus = previewSource.getStatus();

            if (streamStatus.isEnabled() && streamStatus.getMessage() != null) {
                // The status message bytes become the key, and the length is passed in bits. A
                // 16-byte message gives 128. The key type is always 1 here, since the enclosing
                // test already requires isEnabled().
                byte[] secretKey = streamStatus.getMessage().getBytes();

                int secretKeyType = streamStatus.isEnabled() ? 1 : 0;

                if (!Player.getInstance().setSecretKey(playPort, secretKeyType, secretKey, secretKey.length * 8)) {
                    LogHelper.logDebug("BasePC", "setSecretKey failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount--;
                    return false;
                }
            }

            if (isNetworkSource()) {
                if (!Player.getInstance().setStreamOpenMode(playPort, 1))// 流模式
                {
                    LogHelper.logDebug("BasePC", "setStreamOpenMode failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount--;
                    return false;
                }
            }
            // Opens the stream from the header bytes with a 4 × 1024 × 1024 = 4,194,304-byte
            // source buffer. From this step on, failures also close the stream.
            if (!Player.getInstance().openStream(playPort, streamData, length, 4 * 1024 * 1024)) {
                LogHelper.logDebug("BasePC", "setDisplayBuf failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // Requests a display buffer of 2. A failure is only logged.
            boolean res = Player.getInstance().setDisplayBuf(playPort, 2);
            if (!res) {
                LogHelper.logDebug("BasePC", "setDisplayBuffer failed " + res + ";errorCode: " + Player.getInstance().getLastError(playPort));
            }

            if (!Player.getInstance().setDisplayCB(playPort, displayCB)) {
                LogHelper.logDebug("BasePC", "setDisplayCB failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // The view's connected flag selects hardware decoding; otherwise software decoding is
            // used.
            int decType = previewSource.isConnected() ? CacheConfig.ReferenceType.HARD.getCode() : CacheConfig.ReferenceType.SOFT.getCode();

            Player.getInstance().setHardDecode(playPort, decType);

            if (!Player.getInstance().play(playPort, getPreviewSource().getSurfaceHolder())) {
                LogHelper.logDebug("BasePC", "1054 play failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // Only network sources get an end-of-file callback. Since the port is already playing,
            // a failure here also stops it before closing and freeing.
            if (isNetworkSource()) {
                if (!Player.getInstance().setFileEndCB(playPort, playEndCB)) {
                    LogHelper.logDebug("BasePC", "setFileEndCB failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().stop(playPort);
                    Player.getInstance().closeStream(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount--;
                    return false;
                }
            }

            // The header is copied so the caller may reuse its array. The recorder later receives
            // this copy.
            dataBuffer = new byte[length];
            System.arraycopy(streamData, 0, dataBuffer, 0, length);
            dataLength = length;

            opened = true;

            // The remembered sound state is reapplied only when the state is PLAY or PAUSE.
            if (audioOn) {
                if ((playPort != -1)
                        && (state == PlayState.PLAY || state == PlayState.PAUSE)) {
                    Player.getInstance().playSound(playPort);
                }
            } else {
                if ((playPort != -1)
                        && (state == PlayState.PLAY || state == PlayState.PAUSE)) {
                    Player.getInstance().stopSound();
                }
            }

            LogHelper.logWarning("BasePC", "openPlayerRemote success");
            return true;
        }
    }

    /**
     * -1 until the first successful openPlayer.
     */
    protected int dataLength = -1;

    /**
     * 打开播放端口并播放。
     *
     * @return boolean 是否打开成功
     */
    protected boolean openPlayerSimple() {
        synchronized (syncLock) {
            opened = false;

            // At 16 or more counted ports, ports numbered 0 to count−1 are stopped and freed,
            // whoever owns them, and the counter drops once for each. Example: count 16 frees
            // ports 0–15 and leaves the count at 0.
            if (allPortCount >= 16) {
                int count = allPortCount;
                for (int i = 0; i < count; i++) {
                    org.Thermal.PlayM4.Player.getInstance().stop(i);
                    org.Thermal.PlayM4.Player.getInstance().freePort(i);
                    allPortCount--;
                }
            }

            playPort = org.Thermal.PlayM4.Player.getInstance().getPort();
            if (-1 == playPort) {
                // On failure the latch is still released, so waiters return at once with rendered
                // false. The state becomes STOP with error 3, and the status listener is told 8.
                setRendered(false);

                if (firstFrameLatch.getCount() > 0) {
                    firstFrameLatch.countDown();
                }

                state = PlayState.STOP;
                lastError = PlayComponentErrorTable.getInstance().getError(3);

                if (statusListener != null) {
                    statusListener.onDataType(8);
                }

                LogHelper.logDebug("BasePC", "get play port failed");
                return false;
            }
            LogHelper.logDebug("BasePC", "open player : mPlayPort = " + playPort);
            allPortCount++;
            LogHelper.logWarning("BasePC", " mAllPortCount = " + allPortCount);
            // The overlay font is expected in the app's cache directory. Font size and
            // private-data type are set before play.
            String path = previewSource.getContext().getCacheDir().getPath();
            org.Thermal.PlayM4.Player.getInstance().setFontPath(playPort, path + "/simfang_songketong.ttf");
            org.Thermal.PlayM4.Player.getInstance().setFontSize(playPort, 50, 36);
            org.Thermal.PlayM4.Player.getInstance().setPrivateDataType(playPort, 2);

            // The frame callback and play run only if the surface becomes valid within about 10 s.
            // If it does not, the code below still marks the player opened and rendered and
            // returns true.
            if (waitSurfaceValid()) {
                if (!org.Thermal.PlayM4.Player.getInstance().setVideoFrameCB(playPort, hwVideoFrameCB)) {
                    LogHelper.logDebug("BasePC", "setVideoFrameCB, errorCode = " + org.Thermal.PlayM4.Player.getInstance().getLastError(playPort));
                    return false;
                }

                if (!org.Thermal.PlayM4.Player.getInstance().play(playPort, getPreviewSource().getSurfaceHolder())) {
                    LogHelper.logDebug("BasePC", "1149 play failed, errorCode = " + org.Thermal.PlayM4.Player.getInstance().getLastError(playPort));
                    org.Thermal.PlayM4.Player.getInstance().stop(playPort);
                    org.Thermal.PlayM4.Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount--;
                    return false;
                }
            }

            // Success releases anyone blocked in awaitFirstFrame, with rendered true.
            opened = true;
            setRendered(true);
            if (firstFrameLatch.getCount() > 0) {
                firstFrameLatch.countDown();
            }

            LogHelper.logWarning("BasePC", "openPlayerRemote success");
            return true;
        }
    }

    /**
     * Enables a fixed series of private-data render types on the port. Types 1 and 2 are always
     * set to 0 whatever the flag is. The first failing call stops the series, so later types keep
     * their previous setting.
     */
    public void renderPrivateData2(int flag) {

        if (!Player.getInstance().renderPrivateData(playPort, 32, flag)) {

            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 16, flag)) {

            return;
        }
        if (!Player.getInstance().renderPrivateData(playPort, 1, 0)) {

            return;
        }
        if (!Player.getInstance().renderPrivateData(playPort, 2, 0)) {

            return;
        }
        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 1, flag)) {

            return;
        }
        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 2, flag)) {

            return;
        }
        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 4, flag)) {

            return;
        }
    }

    protected void setAlarmEnable(boolean enable) {

        // Each structure's write() copies its Java fields to native memory. The inner structure is
        // written before its pointer goes into config, and config is written before its pointer is
        // sent, so the device reads current values.
        HCUSBCameraSDKByJNA.THERMAL_MSG_Config config = new HCUSBCameraSDKByJNA.THERMAL_MSG_Config();


        HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE realtimeEnable = new HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE();

        realtimeEnable.enable = (enable == false ? 0 : 1);
        realtimeEnable.write();
        // Message type 4 with a 4-byte payload carries the enable value of 0 or 1.
        config.type = 4;
        config.len = 4;
        config.devInfo = realtimeEnable.getPointer();
        config.write();
        HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.getPointer());
        Logger.debug("BasePC", "setAlarmEnable: " + enable);
    }


    @Override
    public PlayError getLastError() {
        return lastError;
    }

    /**
     * Read by awaitFirstFrame. It is set by onDisplay and openPlayerSimple, and cleared when
     * openPlayerSimple fails.
     */
    protected void setRendered(boolean isVideoRendered) {
        rendered = isVideoRendered;
    }

    protected org.MediaPlayer.PlayM4.PlayerCallBack.PlayerIVSDrawFunCB ivsDrawCB;

    @Override
    public void onInputData(int length, byte[] data, int needStop, int show, int dataLength, boolean playSize) {
        // Only logs; no data is consumed here.
        Logger.debug("BasePC", "w = " + needStop);
    }

    protected org.MediaPlayer.PlayM4.PlayerCallBack.PlayerVideoFrameCB videoFrameCB;
    /**
     * Replaced by the current time on the first recorded video frame, and used as the zero for all
     * recording timestamps.
     */
    private long startTime = 1636184000000L;

    /**
     * Same message build as setAlarmEnable, but with type 5. The value is also kept in
     * previewEnabled and stored as the string "true" or "false".
     */
    protected void setPreviewEnable(boolean enable) {
        HCUSBCameraSDKByJNA.THERMAL_MSG_Config config = new HCUSBCameraSDKByJNA.THERMAL_MSG_Config();


        HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE realtimeEnable = new HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE();

        realtimeEnable.enable = (enable == false ? 0 : 1);
        realtimeEnable.write();
        config.type = 5;
        config.len = 4;
        config.devInfo = realtimeEnable.getPointer();
        config.write();
        HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.getPointer());
        previewEnabled = enable;
        MmkvUtils.putString("previewEnable", previewEnabled + "");
        Logger.debug("BasePC", "setPreviewEnable: " + enable);
    }

    @Override
    public boolean setAuthInfo(String filePath, String path) {
        Logger.info("", "BasePC511 startRecordWithFilePath");
        // Guarded like enableSound. The inverted result of startRecordingFile is negated back, so
        // true means recording started.
        if (isPortReady()) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        return !startRecordingFile(filePath, path);
    }

    protected void sendRestartBroadcast(String type) {
        // Does nothing without a view or context. The action is onlineMobileFragment only when
        // both stored fuse strings are empty; otherwise it is dragzoom. The type extra is carried
        // either way.
        if (previewSource == null || previewSource.getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        LogHelper.logWarning("BasePC", "type = " + type);
        if (TextUtils.isEmpty(MmkvUtils.getString("fuseSetting", "")) && TextUtils.isEmpty(MmkvUtils.getString("fuseing", ""))) {
            intent.setAction("onlineMobileFragment");
            LogHelper.logWarning("BasePC", "setReStart = onlinemobilefragment");
        } else {
            intent.setAction("dragzoom");
            LogHelper.logWarning("BasePC", "setReStart = dragzoom");
        }

        previewSource.getContext().sendBroadcast(intent);
    }

    private void initCallbacks() {
        playEndCB = new PlayerCallBack.PlayerPlayEndCB() {
            @Override
            public void onPlayEnd(int i) {
                // End of playback is flagged and reported only while playing is true. Ends that
                // arrive at other times are dropped.
                if (BasePlayer.this.playing) {
                    BasePlayer.this.ended = true;

                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        };

        displayCB = new PlayerCallBack.PlayerDisplayCB() {
            @Override
            public void onDisplay(int nPort, byte[] pVideoBuf, int nSize,
                                  int nWidth, int nHeight, int nStamp, int nType, int nReserved) {
                // Records the decoded size and marks the first frame as rendered.
                videoWidth = nWidth;
                videoHeight = nHeight;
                Logger.debug("BasePC", "1326 onDisplay mwidth " + videoWidth + "---" + videoHeight);
                setRendered(true);

                if (firstFrameLatch.getCount() > 0) {
                    firstFrameLatch.countDown();
                }

                // The display callback removes itself from a separate thread, so later frames no
                // longer reach it. playPort is read when that thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Player.getInstance().setDisplayCB(playPort, null);
                    }
                }).start();
            }
        };

        ivsDrawCB = new org.MediaPlayer.PlayM4.PlayerCallBack.PlayerIVSDrawFunCB() {
            @Override
            public void onIVSDrawFun(int port, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int dataLen, byte[] dataBuf) {
                // Both lists are parsed from the same overlay buffer on every callback.
                fireInfos = FireDetectResult.fromArray(MobileUtility.getInstance().getFireInfo(dataBuf, dataLen));
                heatInfos = HeatImageResult.fromArray(MobileUtility.getInstance().getHeatInfo(dataBuf, dataLen));

                // Goes to 0 only while it is not already 1 and both lists are empty, so it
                // latches. Example: 0 with no detections stays 0; any detection makes it 1; later
                // empty callbacks leave it at 1.
                if (alarmState != 1 && fireInfos.isEmpty() && heatInfos.isEmpty()) {
                    alarmState = 0;
                } else {
                    alarmState = 1;
                }

                // The listener gets both lists each time, even when they are empty.
                if (alarmListener != null) {
                    alarmListener.onStreamInfo(fireInfos, heatInfos);
                }
            }
        };


    }

    private void initTransform(String filePath) {
        // Points the transcoder at the output path before any audio or video frames are sent.
        OlmtLib.getInstance().transformInit(filePath);
    }

    /**
     * Set in setDataUrl and cleared in stopRecording. The frame and audio callbacks read it to
     * decide whether to forward data.
     */
    private boolean recording = false;
    /**
     * Counts video frames during one recording. The first sets startTime, and audio waits until it
     * exceeds 2. It is reset by stopRecording.
     */
    private int frameCount = 0;
    private byte[] rawFrame;

    /**
     * Synchronized so audio and video callbacks, which run on different threads, never reach the
     * transcoder at the same time. Type 1 is audio, 0 is video and -1 stops; other values are
     * ignored.
     */
    public synchronized void dispatchTransform(int type, byte[] data, long time,
                                               int size, int videoWidth, int videoHeight) {
        if (type == 1) {
            OlmtLib.getInstance().startAudioTransform(data, time, size);
        } else if (type == 0) {
            OlmtLib.getInstance().startVideoTransform(data, time, size, videoWidth, videoHeight);
        } else if (type == -1) {
            OlmtLib.getInstance().stopTransform();
        }
    }

    private StreamSaver rawRecorder = new StreamSaver();

    public void stopRecording() {
        // The flag is cleared first so callbacks stop forwarding data. frameCount is reset so the
        // next recording stamps a fresh startTime. The transcoder is stopped last, after the audio
        // engine is closed.
        recording = false;
        frameCount = 0;

        audioEngine.stopRecord();
        audioEngine.close();
        audioEngine = null;

        //停止转码
        dispatchTransform(-1, null, 0, 0, 0, 0);
    }

    /**
     * Frame callback for the thermal player path. It follows the same recording rules as the
     * callback set in openPlayer.
     */
    org.Thermal.PlayM4.PlayerCallBack.IHWVideoFrameCB hwVideoFrameCB = new org.Thermal.PlayM4.PlayerCallBack.IHWVideoFrameCB() {
        @Override
        public void onHWVideoFrame(int port, int frameType, ByteBuffer frameData, int width, int height, long frameTime) {
            if (recording) {
                frameCount++;
                if (frameCount <= 2) {
                    if (frameCount == 1) {
                        startTime = System.currentTimeMillis();
                    }
                }
                // Copies the remaining bytes into a new array; get() advances the buffer's
                // position past them.
                rawFrame = new byte[frameData.remaining()];
                frameData.get(rawFrame, 0, frameData.remaining());
                long time = System.currentTimeMillis() - startTime;

                dispatchTransform(0, rawFrame, time, rawFrame.length, width, height);
            }
        }

    };

    @Override
    public boolean reconfigure(boolean enable, EmptyConfig config,
                               EmptyConfig fallback) {
        // Shares the guard used by the sound methods.
        if (isPortReady()) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        if (!enable) {
            // Turning the region off resets display region 0 with a null rectangle on the current
            // surface.
            return Player.getInstance().setDisplayRegion(playPort, 0, null, previewSource.getSurfaceHolder(), 1);
        } else {
            // Enabling requires both configs; if either is null, error 2 is set.
            if (null == config || null == fallback) {
                lastError = PlayComponentErrorTable.getInstance().getError(2);
                return false;
            }

            Player.MPInteger width = new Player.MPInteger();
            Player.MPInteger height = new Player.MPInteger();

            // When the size query succeeds, this method throws NullPointerException. Only a failed
            // query returns a value, false, with the SDK error recorded.
            if (Player.getInstance().getPictureSize(playPort, width, height)) {
                throw new NullPointerException();
            } else {
                int lastError_sdk = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
                return false;
            }
        }
    }

    @Override
    public FrameBuffer createBuffer(String LastFrame) {
        if (isPortReady()) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return null;
        }

        // An empty string selects a JPEG taken from the thermal player; any other string selects
        // the getBmpSnapshot path.
        if (LastFrame.isEmpty()) {
            return getJpegSnapshot(playPort);
        }
        return getBmpSnapshot(playPort);
    }

    private FrameBuffer getJpegSnapshot(int port) {

        Player.MPInteger w = new Player.MPInteger();
        Player.MPInteger h = new Player.MPInteger();
        Player.getInstance().getPictureSize(port, w, h);

        int picBufSize = w.value * h.value * 3 / 2;

        org.Thermal.PlayM4.Player.MPInteger frameTime = new org.Thermal.PlayM4.Player.MPInteger();
        org.Thermal.PlayM4.Player.MPInteger bufSize = new org.Thermal.PlayM4.Player.MPInteger();

        // Two-call pattern: the first call passes a null buffer only to learn the JPEG size, then
        // a buffer of exactly that size is filled.
        if (!org.Thermal.PlayM4.Player.getInstance().getJPGEx(port, null, 0, bufSize, frameTime)) {
            int lastError_sdk = org.Thermal.PlayM4.Player.getInstance().getLastError(port);
            lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
            return null;
        }

        int picSize = bufSize.value;//得到JPEG图片数据的大小

        byte[] jpegBuf = new byte[picSize];

        org.Thermal.PlayM4.Player.MPInteger sizeMP = new org.Thermal.PlayM4.Player.MPInteger();
        Logger.debug("BasePC", "getJPEG base pace 1473  bufferSize " + picSize);
        if (!org.Thermal.PlayM4.Player.getInstance().getJPGEx(port, jpegBuf, picSize, sizeMP, frameTime)) {
            int lastError_sdk = org.Thermal.PlayM4.Player.getInstance().getLastError(port);
            lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
            return null;
        }

        FrameBuffer frame = new FrameBuffer();
        frame.buffer = jpegBuf;
        // width and length both receive the byte count returned by the second call.
        frame.width = sizeMP.value;
        frame.length = sizeMP.value;

        String frameTimeText = "getJPEG: frameTime " + frameTime.value;

        return frame;
    }

    private FrameBuffer getBmpSnapshot(int port) {
        // Decoder type 2 takes the two-call BMP path. Any other type encodes a JPEG into a buffer
        // sized from the picture dimensions.
        if (Player.getInstance().getDecoderType(playPort) == 2) {

            Player.MPInteger bufSize = new Player.MPInteger();

            if (!Player.getInstance().getBMP(port, null, 0, bufSize)) {
                int lastError_sdk = Player.getInstance().getLastError(port);
                lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
                return null;
            }

            int picSize = bufSize.value;//得到BMP图片数据的大小

            byte[] bmpBuf = new byte[picSize];

            Player.MPInteger sizeMP = new Player.MPInteger();
            if (!Player.getInstance().getBMP(port, bmpBuf, picSize, sizeMP)) {
                int lastError_sdk = Player.getInstance().getLastError(port);
                lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
                return null;
            }

            FrameBuffer frame = new FrameBuffer();
            frame.buffer = bmpBuf;
            frame.width = sizeMP.value;

            return frame;
        } else {

            Player.MPInteger w = new Player.MPInteger();
            Player.MPInteger h = new Player.MPInteger();
            Player.getInstance().getPictureSize(port, w, h);

            int width = w.value;
            // Half-height pictures are doubled before sizing. Example: 704×288 becomes 704×576,
            // giving a buffer of 704 × 576 × 3 / 2 = 608,256 bytes.
            if (704 == width && 288 == h.value) {
                h.value = 576;
            } else if (704 == width && 240 == h.value) {
                h.value = 480;
            }

            byte[] picBuf = new byte[w.value * h.value * 3 / 2];

            Player.MPInteger sizeMP = new Player.MPInteger();

            if (!Player.getInstance().getJPEG(port, picBuf, picBuf.length, sizeMP)) {
                int lastError_sdk = Player.getInstance().getLastError(port);
                lastError = PlayerSdkErrorTable.getInstance().getError(lastError_sdk);
                return null;
            }

            // Here width holds the byte count, height holds the picture width, and frameType holds
            // the picture height.
            FrameBuffer frame = new FrameBuffer();
            frame.buffer = picBuf;
            frame.width = sizeMP.value;
            frame.height = w.value;
            frame.frameType = h.value;

            return frame;
        }
    }


    /**
     * 播放视图启动，绑定Surface。
     *
     * @return boolean 是否启动成功
     */
    @Override
    public boolean start() {
        synchronized (stateLock) {
            // The surface callback is registered before the checks, so surface events reach the
            // player even if start fails.
            previewSource.getSurfaceHolder().addCallback(this);

            if (renderPort != -1) {
                lastError = PlayComponentErrorTable.getInstance().getError(1);
                return false;
            }

            // START keeps isPortReady true until a port is opened. A surface that is not valid
            // within about 10 s resets the state to STOP with error 2, and the lock is held the
            // whole time.
            state = PlayState.START;

            if (!waitSurfaceValid()) {
                state = PlayState.STOP;
                lastError = PlayComponentErrorTable.getInstance().getError(2);
                return false;
            }

            return true;
        }
    }


    /**
     * 播放视图停止，解绑Surface。
     *
     * @return boolean 是否解绑成功
     */
    @Override
    public boolean stop() {
        // Only unregisters the surface callback. The play port and any recording stay as they are.
        previewSource.getSurfaceHolder().removeCallback(this);
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public boolean setDataUrl(String url) {

        // When armed by release(), transcoding and audio capture start with url as the output
        // path. url is then cleared, so the file recorder below is started with a null path.
        if (pendingOpen) {
            Logger.debug("BasePC", "setVideoFrameCB: true ");
            recording = true;
            initTransform(url);
            startAudioRecord(url);
            url = null;
        }


        // Negates the inverted result, so true means the file recording started.
        return !startRecordingFile(url, null);
    }

    @Override
    public void setEndListener(EndListener listener) {
        endListener = listener;
    }


    @Override
    public void setVolume(int volume) {
        // Only logs the value; no player volume is changed.
        Logger.debug("BasePC", "color = " + volume);
    }

    @Override
    public void setEventListener(EventMarker listener) {
        errorListener = listener;
    }

    @Override
    public int getVolume() {
        // Returns the width last reported by onDisplay, or 0 before any frame.
        return videoWidth;
    }

    @Override
    public void setDataListener(DataListener dataListener) {
        statusListener = dataListener;
    }

    @Override
    public void setFrameListener(DoneListener frameListener) {
        dataListener = frameListener;
    }

    @Override
    public int getFrameRate() {
        // Returns the height last reported by onDisplay, or 0 before any frame.
        return videoHeight;
    }

}
