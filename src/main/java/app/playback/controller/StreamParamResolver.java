/*
 * Builds the BaseView that tells the player what to open, choosing by the kind of PlayTask and the
 * runtime type of its StreamInfo. resolveParam sends ConfiguredTask, ScheduleTask and SeekTask to
 * separate builders and returns null for any other task. Each builder reads the task's stream
 * info, its StreamParam and the surface holder of its play view. The cache-aware builders reuse or
 * update objects from cachedParam when it is set, and otherwise fall back to building from
 * scratch; clearCache empties the cache.
 */
package app.playback.controller;

import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;

import app.cache.view.BaseView;
import app.cache.view.SimpleAlarmView;
import app.cache.view.SimpleLiveView;
import app.cache.view.SimplePlaybackView;
import app.cache.view.StreamView;
import app.cache.view.model.ChannelDetail;
import app.cache.view.model.DeviceInfo2;
import app.cache.view.model.ExtendedStreamStatus;
import app.cache.view.model.IndexedChannelInfo;
import app.cache.view.model.SourceRef;
import app.common.error.PlayError;
import app.player.listener.PlayerListener;
import app.window.log.CommandLogger;
import app.player.model.BaseStreamInfo;
import app.player.model.ChannelStreamInfo;
import app.player.model.ConfiguredTask;
import app.player.model.FileStreamInfo;
import app.player.model.PlayTask;
import app.player.model.PlayViewHolder;
import app.player.model.ScheduleTask;
import app.player.model.SeekTask;
import app.player.model.StreamInfo;
import app.player.model.TaggedStreamInfo;
import app.sdk.config.SdkProvider;
import app.window.param.StreamParam;
import app.window.param.ViewConfig;
import errors.EzvizSdkError;

/**
 * 播放器需要的各种参数的提取转换、判断、获取
 */
public class StreamParamResolver {
    /**
     * Receives SDK errors through handleError and, when it is a PlaybackController2, start
     * requests through startWith.
     */
    private final BasePlayController presenter;
    private final PlayTask paramSource;
    private final PlayerListener config;
    /**
     * Cached view that the cache-aware builders reuse. Each of them must find the concrete view
     * type it casts to, or a ClassCastException follows.
     */
    private BaseView cachedParam = null;

    public StreamParamResolver(BasePlayController presenter, PlayTask source, PlayerListener listener) {
        this.presenter = presenter;
        this.paramSource = source;
        config = listener;
    }

    /**
     * Only file-backed streams give a view here, and any other StreamInfo type gives null. The
     * view is named by the file path, tagged with the stream URL and marked connected from
     * isPaused.
     */
    private BaseView buildLocalParam() {
        StreamInfo stream = paramSource.getInfo();
        PlayViewHolder viewHolder = paramSource.getPlayView();

        if (stream instanceof FileStreamInfo) {
            String deviceName = ((FileStreamInfo) stream).getPath();
            BaseView view = new StreamView(viewHolder.getSurfaceView()
                    .getHolder(), deviceName);
            view.setTag(stream.getUrl());
            view.setConnected(stream.isPaused());
            return view;
        }
        return null;
    }

    private BaseView buildDeviceParam() {
        StreamInfo streamInfo = paramSource.getInfo();
        StreamParam param = paramSource.getTracker();
        PlayViewHolder viewHolder = paramSource.getPlayView();
        // Tagged streams are tested before BaseStreamInfo, so a stream that is both goes down this
        // branch and never reaches the STUN path.
        if (streamInfo instanceof TaggedStreamInfo) {
            // An empty URL selects an alarm view and any other URL a live view. Both views carry
            // identical status (tag, token flag, token) and channel data (sequence, index,
            // StreamParam rows, length).
            if (streamInfo.getUrl().isEmpty()) {
                TaggedStreamInfo deviceInfo = (TaggedStreamInfo) streamInfo;
                ExtendedStreamStatus status2 = new ExtendedStreamStatus(deviceInfo.getTag(),
                        streamInfo.isTokenSet(), streamInfo.getToken());
                IndexedChannelInfo status3 = new IndexedChannelInfo(deviceInfo.getSequence(), streamInfo.getIndex(),
                        param.getRows(), streamInfo.getLength());
                SimpleAlarmView alarmView2 = new SimpleAlarmView(viewHolder.getSurfaceView().getHolder(),
                        status2, status3);
                return alarmView2;
            }
            TaggedStreamInfo liveInfo = (TaggedStreamInfo) streamInfo;
            ExtendedStreamStatus status2 = new ExtendedStreamStatus(liveInfo.getTag(),
                    streamInfo.isTokenSet(), streamInfo.getToken());
            IndexedChannelInfo status3 = new IndexedChannelInfo(liveInfo.getSequence(), streamInfo.getIndex(),
                    param.getRows(), streamInfo.getLength());
            SimpleLiveView liveView2 = new SimpleLiveView(viewHolder.getSurfaceView().getHolder(),
                    status2, status3);

            return liveView2;
        } else if (streamInfo instanceof BaseStreamInfo) {
            BaseStreamInfo infoBase = (BaseStreamInfo) streamInfo;

            // The STUN address and port come from the app-wide server info, not from the stream.
            String stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
            int stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            SourceRef sourceRef = new SourceRef(stunAddr, stunPort);

            DeviceInfo2 status2 = new DeviceInfo2(streamInfo.isTokenSet(), streamInfo.getToken());

            // The channel defaults to the stream index, and a ChannelStreamInfo overrides it. For
            // example, index 1 with channel 3 gives 3, while a plain BaseStreamInfo with index 1
            // gives 1.
            int channel = infoBase.getIndex();

            if (streamInfo instanceof ChannelStreamInfo) {
                channel = ((ChannelStreamInfo) infoBase).getChannel();
            }

            // Playback uses the StreamParam column count, where the tagged views use rows.
            ChannelDetail status3 = new ChannelDetail(channel, param.getCols());

            // A failed conversion has already reported its PlayError to presenter.handleError;
            // here it is only logged, and the caller gets null instead of a view.
            if (!transformPcParam(infoBase, status2, status3, true)) {
                CommandLogger.getLogger(this)
                        .error("Error transformEZVIZPCParam 参数转换错误了...  可能是网络请求出了问题... ");
                return null;
            }

            SimplePlaybackView playbackView2 = new SimplePlaybackView(viewHolder.getSurfaceView()
                    .getHolder(), status2, status3, sourceRef);
            playbackView2.setConnected(streamInfo.isPaused());
            return playbackView2;
        }

        return null;
    }

    /**
     * The ScheduleTask cast holds because only buildFallbackParam calls this method, and
     * resolveParam reaches that only for a ScheduleTask.
     */
    private BaseView buildSpecialParam() {
        StreamInfo streamInfo = paramSource.getInfo();
        StreamParam param = paramSource.getTracker();
        PlayViewHolder viewHolder = paramSource.getPlayView();
        ScheduleTask config = (ScheduleTask) paramSource;
        ViewConfig status2 = config.getResult();
        BasePlayController controller = presenter;

        // Only a PlaybackController2 presenter gets the stream and the task's ViewConfig through
        // startWith; other controllers are not notified.
        if (controller instanceof PlaybackController2) {
            ((PlaybackController2) controller).startWith(streamInfo, status2);
        }

        throw new NullPointerException();
    }

    /**
     * When fetching the current SDK throws, this logs the message, builds a PlayError from the SDK
     * error name and the exception's code and message, passes it to the presenter, and returns
     * false.
     */
    private boolean transformPcParam(BaseStreamInfo streamInfo, DeviceInfo2 deviceStatus,
                                     ChannelDetail channelStatus, boolean isPlayBack) {
        streamInfo.getUrl();

        streamInfo.getName();

        int chanNo = streamInfo.getIndex();
        try {
            SdkProvider.getCurrentSdk();
        } catch (BaseException e) {
            CommandLogger.getLogger(this)
                    .error("getDeviceInfoEx 异常... \n" + e.getMessage());
            PlayError providerErrorInfo = new PlayError(EzvizSdkError.getInstance().getName(), e.getErrorCode(), e.getMessage());
            presenter.handleError(providerErrorInfo);
            return false;
        }
        throw new NullPointerException();
    }

    /**
     * With a cache and a file stream, this builds a fresh StreamView from the current path, URL
     * and pause flag, the same result buildLocalParam gives. Every other case goes to
     * buildLocalParam.
     */
    private BaseView buildParamWithCache() {
        if (cachedParam != null) {
            StreamInfo stream = paramSource.getInfo();
            PlayViewHolder viewHolder = paramSource.getPlayView();
            if (stream instanceof FileStreamInfo) {
                StreamView streamView = (StreamView) cachedParam;
                FileStreamInfo streamInfo2 = (FileStreamInfo) stream;
                String deviceName = streamInfo2.getPath();
                BaseView view = new StreamView(viewHolder.getSurfaceView()
                        .getHolder(), deviceName);
                view.setTag(stream.getUrl());
                view.setConnected(stream.isPaused());
                return view;
            }
        }
        return buildLocalParam();
    }

    /**
     * Unlike the fresh builders, this updates the cached status and channel objects in place with
     * the current token data and row or column count, then wraps them in a new view for the
     * current surface.
     */
    private BaseView buildCachedParam() {
        if (cachedParam != null) {
            StreamInfo stream = paramSource.getInfo();
            StreamParam param = paramSource.getTracker();
            PlayViewHolder viewHolder = paramSource.getPlayView();
            if (stream instanceof TaggedStreamInfo) {
                // The cache must match the stream: an empty URL expects a cached SimpleAlarmView
                // and any other URL a SimpleLiveView.
                if (stream.getUrl().isEmpty()) {
                    SimpleAlarmView alarmView = (SimpleAlarmView) cachedParam;
                    alarmView.getStatus().setEnabled(stream.isTokenSet());
                    alarmView.getStatus().setMessage(stream.getToken());
                    // Only the end index is refreshed, so the sequence, index and length keep
                    // their cached values.
                    alarmView.getChannel().setEndIndex(param.getRows());
                    SimpleAlarmView alarmView2 = new SimpleAlarmView(viewHolder.getSurfaceView().getHolder(),
                            alarmView.getStatus(), alarmView.getChannel());
                    return alarmView2;
                }
                SimpleLiveView liveView = (SimpleLiveView) cachedParam;
                liveView.getStatus().setEnabled(stream.isTokenSet());
                liveView.getStatus().setMessage(stream.getToken());
                liveView.getChannel().setEndIndex(param.getRows());
                SimpleLiveView liveView2 = new SimpleLiveView(viewHolder.getSurfaceView().getHolder(),
                        liveView.getStatus(), liveView.getChannel());
                return liveView2;
            } else if (stream instanceof BaseStreamInfo) {
                SimplePlaybackView playbackView = (SimplePlaybackView) cachedParam;
                BaseStreamInfo streamInfo = (BaseStreamInfo) stream;

                // STUN details are read again on each build rather than taken from the cached
                // view.
                String stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
                int stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
                SourceRef sourceRef = new SourceRef(stunAddr, stunPort);

                DeviceInfo2 status2 = playbackView.getStatus();
                status2.setEnabled(streamInfo.isTokenSet());
                status2.setMessage(streamInfo.getToken());
                // The device name is set from the stream URL here; the fresh playback builder
                // never sets it.
                status2.setDeviceName(streamInfo.getUrl());
                ChannelDetail status3 = playbackView.getChannel();
                status3.setEndIndex(param.getCols());
                SimplePlaybackView playbackView2 = new SimplePlaybackView(viewHolder.getSurfaceView()
                        .getHolder(), status2, status3, sourceRef);
                playbackView2.setConnected(stream.isPaused());
                return playbackView2;
            }
        }
        // With no cache, or with a stream that is neither tagged nor a BaseStreamInfo, the fresh
        // builder runs, and it returns null for the latter.
        return buildDeviceParam();
    }

    private BaseView buildFallbackParam() {
        // With no cache, this delegates to buildSpecialParam.
        if (cachedParam == null) {
            return buildSpecialParam();
        }
        StreamInfo stream = paramSource.getInfo();
        StreamParam param = paramSource.getTracker();
        PlayViewHolder viewHolder = paramSource.getPlayView();
        ScheduleTask config = (ScheduleTask) paramSource;
        ViewConfig status2 = config.getResult();
        throw new NullPointerException();
    }

    public void clearCache() {
        cachedParam = null;
    }

    /**
     * True only when the resolver was built with a null task.
     */
    public boolean isSourceNull() {
        if (paramSource == null) {
            return true;
        }

        return false;
    }

    public BaseView resolveParam() {
        // Branches are tested in order and the first matching type wins, so a task that satisfies
        // several checks takes the earliest one.
        if (paramSource instanceof ConfiguredTask) {
            return buildCachedParam();

        } else if (paramSource instanceof ScheduleTask) {
            return buildFallbackParam();

        } else if (paramSource instanceof SeekTask) {
            return buildParamWithCache();
        }
        // Any other task type, including a null task, yields null.
        return null;
    }
}
