/*
 * Declares the control surface that the players implement. It covers start and stop, pause and
 * resume, seek and time queries, sound and volume, raw frame input, reconfiguration,
 * authentication and listener registration. It also declares the small callback interfaces those
 * listeners implement.
 */
package app.cache.player;

import app.cache.view.model.EmptyConfig;
import app.cache.view.model.FireDetectResult;
import app.cache.view.model.HeatImageResult;
import app.common.error.PlayError;
import app.stream.saver.RecordSink;
import app.stream.saver.StorageListener;
import java.util.List;

/**
 * 直播控制接口
 */
public interface LiveViewControl {


    void setEventListener(LiveViewControl.EventMarker instance);


    void setEndListener(LiveViewControl.EndListener instance);


    void setDataListener(LiveViewControl.DataListener eZVIZHeatMap);


    boolean isReady();

    public interface StreamInfoListener {
        public void onStreamInfo(List<FireDetectResult> fireInfos, List<HeatImageResult> heatImageResultList);
    }

    public void setStatusListener(RecordSink streamer);

    /**
     * 设置播放状态，恢复播放
     */
    boolean resume();

    /**
     * 打开声音
     */
    boolean enableSound();

    /**
     * 获取已播放时长
     */
    int getPlayedTime();


    boolean isPlaying();

    void release();

    /**
     * 当前状态为回放文件时获取文件的总时长</br> 状态停止/未启动(START)时返回-1
     */
    long getFileTime();

    /**
     * FilePlayer always returns false here.
     */
    boolean isStreaming();

    int getBufferedSize();

    /**
     * 不能保证精度
     * 
     * @param offset 相对视频文件起始时间的偏移时长
     * @return 定位操作是否成功
     */
    boolean seek(long offset);

    /**
     * Failing calls in the shown players usually record their reason here before returning false
     * or -1.
     */
    PlayError getLastError();

    /**
     * Shown implementations run start under their stateLock and return false when playback could
     * not be brought up.
     */
    boolean start();

    /**
     * RealPlayer and FilePlayer always return true; EzvizLiveView returns the stream loader's stop
     * result.
     */
    boolean stop();

    boolean setDataUrl(String url);

    void setVolume(int volume);

    int getVolume();

    void setProgressListener(ProgressListener listener);

    public interface ProgressListener {
        void onProgress(long videoTime);
    }

    public interface DataListener {
        public abstract void onData(int i, byte[] bytes);

        public abstract void onDataType(int i);
    }

    public interface EventMarker {
    }

    public interface StreamMarker {
    }


    void onInputData(int frameType, byte[] data, int clientWidth, int h, int frameWidth, boolean zeroCopy);

    FrameBuffer createBuffer(String bmpFilename);

    void setFrameListener(DoneListener listener);

    public interface DoneListener {
        void onDone();
    }

    void setStreamHandler(StorageListener streamHandler);

    /**
     * 暂停播放
     */
    boolean pause();

    public interface EndListener {
        void onEnd();
    }

    int getFrameRate();

    boolean reconfigure(boolean source, EmptyConfig cfg, EmptyConfig d);

    boolean setAuthInfo(String userName, String password);
}
