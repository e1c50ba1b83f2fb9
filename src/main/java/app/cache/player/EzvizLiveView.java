/*
 * Plays a live view through a StreamLoader on top of LivePlayer. start() runs the base start,
 * starts the loader, waits for the first frame, then registers streamListener with PeriodicTicker
 * and sets PLAY. stop() unregisters the callbacks, closes the local stream, stops the loader and
 * runs the base stop. Both methods hold stateLock for their whole body, so they never interleave.
 */
package app.cache.player;

import android.text.TextUtils;

import app.cache.view.BaseView;
import app.cache.view.SimplePlaybackView;
import app.cache.view.model.ChannelDetail;
import app.cache.view.model.DeviceInfo2;
import app.common.error.PlayError;
import app.sdk.config.SdkProvider;
import app.storage.CacheConfig;
import app.storage.LogHelper;
import app.stream.saver.StreamSaver;
import com.ezviz.stream.InitParam;
import com.videogo.util.LocalInfo;
import stream.StreamException;
import stream.StreamLoader;

/**
 * 萤视平台直播实现
 */
public class EzvizLiveView extends LivePlayer implements StreamLoader.PreviewListener {
    private StreamLoader streamLoader = null;
    private PeriodicTicker.Callback2 streamListener = null;
    private volatile boolean isLoading = false;
    private boolean hasData = false;

    private volatile int loaderState = 0;

    private TimerService.TickListener captureListener = null;

    private volatile int loadErrorCode = 0;
    private InitParam initParam = null;
    private StreamSaver streamInfo = new StreamSaver();

    public EzvizLiveView(BaseView cfg) {
        super(cfg);
        initParam2();
    }

    @Override
    public boolean start() {
        // Holding stateLock across the loader start and the state change keeps stop() from running
        // in between.
        synchronized (stateLock) {
            if (!super.start()) {
                return false;
            }

            // 开始启动取流
            try {
                streamLoader.start();
            } catch (StreamException e) {
                String errorType = e.getErrorMessage();
                int errorCode = e.getCode();
                // lastError is replaced only when the exception carries a message; an empty
                // message leaves the previous error in place, while state still drops to STOP.
                if (!TextUtils.isEmpty(errorType)) {
                    LogHelper.logDebug("LiveViewPCEZVIZ", "stream loader start failed : errorType = " + errorType
                            + ", errorCode = " + errorCode);
                    lastError = new PlayError(errorType, errorCode);
                }
                state = PlayState.STOP;
                return false;
            }

            // On a first-frame timeout the loader is stopped (its failure ignored) and the local
            // stream closed. attachSource on the same preview source then decides the result,
            // without the ticker callback being registered.
            if (!awaitFirstFrameLong()) {
                try {
                    LogHelper.logDebug("LiveViewPCEZVIZ", "取流成功后15s播放库没有触发回调，主动关闭取流");
                    streamLoader.stop();
                } catch (StreamException e) {
                    // 忽略关闭取流失败
                }
                closeStreamLocked();
                return attachSource(getPreviewSource());
            }

            PeriodicTicker.getInstance().addCallback(streamListener);

            state = PlayState.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop() {
        synchronized (stateLock) {

            LogHelper.logWarning("LiveViewPCEZVIZ", "EzivzLiveViewStop");
            state = PlayState.STOP;
            // Recording stops before the stream is closed, so it never outlives the port it
            // records from.
            if (streamManager.isRecording()) {
                // 停止解码
                streamManager.stopRecord(playPort);
            }
            closeStreamLocked();
            PeriodicTicker.getInstance().removeCallback(streamListener);
            if (CacheConfig.debugEnabled) {
                TimerService.getInstance().removeListener(captureListener);
            }
            // result stays false when the loader throws; the rest of the teardown, including
            // super.stop(), still runs.
            boolean result = false;
            try {
                // 停止预览取流
                result = streamLoader.stop();
            } catch (StreamException e) {
                String errorType = e.getErrorMessage();
                int errorCode = e.getCode();
                if (!TextUtils.isEmpty(errorType)) {
                    LogHelper.logDebug("LiveViewPCEZVIZ", "stream loader stop failed : errorType = " + errorType
                            + ", errorCode = " + errorCode);
                }
            }
            super.stop();
            return result;
        }
    }

    /**
     * The loader's ready notification is ignored; start() relies on its own first-frame wait
     * instead.
     */
    @Override
    public void onReady() {
    }

    @Override
    protected SimplePlaybackView getPreviewSource() {
        return (SimplePlaybackView) super.getPreviewSource();
    }

    /**
     * Reads the preview source's device status and channel. iStreamInhibit is 4 when the source is
     * not playing and 0 when it is; iStreamType is 1 for channel end index 1 and 2 for any other
     * value.
     */
    protected void initParam2() {
        DeviceInfo2 device = getPreviewSource().getStatus();
        ChannelDetail channel = getPreviewSource().getChannel();
        getPreviewSource().getSourceRef();
        InitParam initParam = new InitParam();
        initParam.iStreamSource = 0;
        if (!getPreviewSource().isPlaying()) {
            initParam.iStreamInhibit = 4;
        } else {
            initParam.iStreamInhibit = 0;
        }
        initParam.szDevIP = device.getModel();
        initParam.szDevLocalIP = device.getVendor();
        initParam.iDevCmdPort = device.getPort();
        initParam.iDevCmdLocalPort = device.getChannelCount();
        initParam.iDevStreamPort = device.getWidth();
        initParam.iDevStreamLocalPort = device.getHeight();

        initParam.iStreamType = (channel.getEndIndex() == 1) ? 1 : 2;
        initParam.iChannelNumber = channel.getStartIndex();
        initParam.szDevSerial = device.getFirmware();
        initParam.szChnlSerial = channel.getLabel();
        initParam.szHardwareCode = LocalInfo.getInstance().getHardwareCode();
        initParam.szTtsIP = device.getSerialNumber();
        initParam.iTtsPort = device.getCount();
        SdkProvider.getCurrentSdk();
        // 此处必定抛出空指针异常
        throw null;
    }
}
