/*
 * Runs one player component through its start, stop, sound, record and playback states, and
 * reports each outcome to a PlayerListener on the main thread. startPlayComponent builds the
 * component from parameters resolved by StreamParamResolver, attaches the data listener and stores
 * the video size and a new session id. stopPlay first undoes any open record, sound or playback
 * sub-state through resetState, then stops the component. The volatile status fields can be
 * written from any calling thread and are read by the is* queries. A lazily started HandlerThread
 * supplies a work Handler, which release or finalization quits, and subclasses supply
 * getViewCallback and may extend initCallbacks, resetStatus and resetState.
 */
package app.playback.controller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ezviz.stream.EZStreamClient;

import app.cache.player.EzvizLiveView;
import app.cache.player.EzvizPlayback;
import app.cache.player.FrameBuffer;
import app.cache.player.LiveViewControl;
import app.cache.view.BaseView;
import app.common.error.PlayError;
import app.core.error.PlayErrorFactory;
import com.common.base.util.log.Logger;
import app.image.PlayAdapterFactory;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.player.listener.PlayerListener;
import app.player.command.base.Enqueueable;
import app.player.command.base.OpenState;
import app.player.command.base.PlayState;
import app.player.command.base.WindowState;
import app.player.command.base.ZoomState;
import app.player.model.PlayTask;
import app.player.model.PlayViewHolder;
import app.player.model.StreamInfo;
import app.storage.LogHelper;
import app.stream.saver.RecordSink;
import app.stream.saver.StorageListener;
import app.window.error.WindowErrorCatalog;
import app.window.log.CommandLogger;
import app.window.param.ChannelInfo;
import app.window.param.PlayInitParam;
import errors.EzvizSdkError;
import errors.EzvizServiceError;
import errors.EzvizStreamError;
import stream.StreamLoader;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.UUID;

public abstract class BasePlayController {
    /**
     * Incremented once per controller to name its work thread; for example, the second
     * controller's thread name ends in _2.
     */
    private static int sessionCounter = 0;
    /**
     * Every listener notification is posted here, so the listener always runs on the UI looper
     * whatever thread triggered the event.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private final PlayTask configSource;
    private final PlayerListener viewCallback;
    /**
     * Null whenever there is no session. It is created by startPlayComponent or inputStreamData
     * and set back to null on a failed start, when the start wait times out, or by a subclass
     * stop.
     */
    protected LiveViewControl playComponent;
    private HandlerThread workThread;
    private Handler workHandler;
    private LiveViewControl.DataListener playCallback = null;
    /**
     * Returned as-is by getPendingCommands, so callers must synchronize on the list itself, as
     * resetState does.
     */
    private final LinkedList<Enqueueable> pendingCommands = new LinkedList<>();
    private final LinkedList<Enqueueable> retryCommands = new LinkedList<>();
    private String commandName = "[ZY_CMD]_START_AND_STOP_COMMAND_" + ++sessionCounter;
    private StorageListener recordCallback = null;
    private RecordSink recordListener = null;
    private final StreamParamResolver paramHelper;
    /**
     * Set to false at the start of each startPlayComponent and set back to true by stopPlay or
     * when the start-failure event reaches the main thread.
     */
    private volatile boolean enabled = true;
    private volatile PlayState playStatus = PlayState.IDLE;
    private volatile OpenState openStatus = OpenState.OPEN;
    private volatile WindowState recordStatus = WindowState.CLOSE;
    private volatile ZoomState streamStatus = ZoomState.CLOSE;
    /**
     * Regenerated after each successful start, so callers can tell one session from the next.
     */
    private UUID sessionId = UUID.randomUUID();
    private int videoWidth = 0, videoHeight = 0;

    public BasePlayController(PlayTask config, PlayerListener callback) {
        configSource = config;
        viewCallback = callback;
        paramHelper = new StreamParamResolver(this, config, callback);
        initCallbacks();
    }

    private void createHandler(HandlerThread workThread) {
        // Only messages that carry a Runnable, as post() creates, are executed; messages that
        // carry only a what code are ignored.
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null && msg.getCallback() != null) {
                    msg.getCallback().run();
                }
            }
        };
    }

    private void releaseThread() {
        if (workThread != null) {
            // quitSafely lets messages that are already due finish. Before API 18 only quit
            // exists, and it drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                workThread.quitSafely();
            } else {
                workThread.quit();
            }
            // Clearing the reference lets getWorkHandler start a fresh thread later; until then
            // workHandler still points at the quit looper.
            workThread = null;
        }
    }

    private void releaseStreamClient(EZStreamClient stream) {
        if (stream == null) {
            CommandLogger.forCaller(this).error("ZZZZZZZZZZ --> mStreamCallback is null...");
            return;
        }
        // Detaching the callback stops the stream client from calling back into a session that has
        // already stopped.
        stream.setCallback(null);
        CommandLogger.forCaller(this).warn("ZZZZZZZZZZ --> 恭喜我释放成功了。。。");
    }

    private void setOpenStatus(OpenState s) {
        this.openStatus = s;
    }

    private void setRecordStatus(WindowState s) {
        this.recordStatus = s;
    }


    private Context getAppContext() {
        return getContextHolder().getContext();
    }

    private HandlerThread ensureWorkThread() {
        if (this.workThread == null) {
            this.workThread = new HandlerThread(this.commandName);
            this.workThread.start();
            this.createHandler(this.workThread);
        }

        return this.workThread;
    }

    private PlayViewHolder getContextHolder() {
        return this.getPlayConfig().getPlayView();
    }

    /**
     * Reaches the stream client through reflection. It returns null when there is no component,
     * when the component's class is not exactly EzvizPlayback or EzvizLiveView (subclasses do not
     * match), when the loader field holds null, or when any reflective lookup throws.
     */
    private EZStreamClient getStreamClient() {
        if (this.isPlayComponentNull()) {
            return null;
        } else {
            try {
                Class<EzvizPlayback> clazz = EzvizPlayback.class;
                Class<?> clazz2 = playComponent.getClass();
                if (!clazz.equals(clazz2) && !EzvizLiveView.class.equals(clazz2)) {
                    CommandLogger.forCaller(this).debug("ZZZZZZZZZZ --> class is not EZVIZ...");
                    return null;
                }
                // the stream client is only reachable through private fields of the EZVIZ components
                Field field = clazz2.getDeclaredField("mStreamLoader");
                field.setAccessible(true);
                StreamLoader streamLoader = (StreamLoader) field.get(playComponent);
                if (streamLoader == null) {
                    CommandLogger.forCaller(this).error("ZZZZZZZZZZ --> streamLoader is null...");
                    return null;
                }

                Field clientField = streamLoader.getClass().getDeclaredField("mStreamClient");
                clientField.setAccessible(true);
                return (EZStreamClient) clientField.get(streamLoader);
            } catch (Exception e) {
                CommandLogger.forCaller(this).error("ZZZZZZZZZZ --> " + e.getMessage());
                return null;
            }
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers and constructor body.
     */
    protected void initCallbacks() {
        this.recordCallback = new StorageListener() {
            @Override
            public String getSavePath() {
                // The component calls this to ask where to save a recording. The listener fills
                // the ChannelInfo through onPrepare, and the title it sets is used as the path; a
                // missing StreamInfo or an empty title stops recording and returns null.
                String path;
                if (BasePlayController.this.isPlayComponentNull()) {
                    BasePlayController.this.stopRecordStream();
                    path = null;
                } else {
                    // May be null after raising a catalog error, and it is still passed to
                    // onPrepare.
                    PlayInitParam task = BasePlayController.this.createRecordTask();
                    StreamInfo item = BasePlayController.this.getRecordItem();
                    if (item != null) {
                        String url = item.getUrl();
                        int index = item.getIndex();
                        ChannelInfo info = new ChannelInfo(getAppContext(), url, index);
                        BasePlayController.this.viewCallback.onPrepare(info, task);
                        path = info.getTitle();
                        if (!TextUtils.isEmpty(path)) {
                            return path;
                        }
                    }

                    BasePlayController.this.stopRecordStream();
                    CommandLogger.forCaller(this).warn("路径不正确，停止录像");
                    path = null;
                }

                return path;
            }

            @Override
            public void onNoSpace() {
                BasePlayController.this.viewCallback.onPause();
                CommandLogger.forCaller(this).warn("录像空间不足，异常回调...");
            }
        };
        this.recordListener = new RecordSink() {
        };
        // Receives component events on the component's thread and posts them to the listener; only
        // types 7, 6 and 8 get special handling, and every other type goes to notifyAlarm.
        this.playCallback = new LiveViewControl.DataListener() {
            @Override
            public void onDataType(int callbackType) {
                String message = "onLiveViewAlarm: " + callbackType;
                PlayError error;
                if (callbackType == 7) {
                    // The error is read now, before posting, so the listener sees the error from
                    // the moment of the event rather than a later one.
                    error = playComponent.getLastError();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            viewCallback.onCommand(error);
                        }
                    });
                } else if (callbackType == 6) {
                    BasePlayController.this.setRecordStatus(WindowState.CLOSE);
                    mainHandler.post(new Runnable() {
                        public void run() {
                            viewCallback.onStart();
                        }
                    });
                } else if (callbackType == 8) {
                    error = BasePlayController.this.playComponent.getLastError();
                    // The status changes at once on the event thread, but enabled is restored only
                    // after the main thread has delivered the failure.
                    BasePlayController.this.setPlayStatus(PlayState.START_FAIL);
                    mainHandler.post(new Runnable() {
                        public void run() {
                            viewCallback.onStateChanged(PlayState.START_FAIL);
                            viewCallback.onStreamError(error);
                            BasePlayController.this.setEnabled(true);
                        }
                    });
                } else {
                    notifyAlarm(callbackType);
                }
            }

            @Override
            public void onData(int streamType, byte[] data) {
                viewCallback.onData(streamType, data);
            }
        };
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFailed() {
        return this.playStatus == PlayState.START_FAIL || this.playStatus == PlayState.PLAY_EXCEPTION;
    }

    public boolean isOpen() {
        return this.openStatus == OpenState.OPEN;
    }

    protected final boolean isPlayComponentNull() {
        if (this.playComponent == null) {
            CommandLogger.forCaller(this).warn("mPlayComponent == null");
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlayEnd() {
        return this.playStatus == PlayState.PLAY_END;
    }

    /**
     * PLAY_END counts as active, so restartPlay stops a finished session before starting again.
     */
    public boolean isActive() {
        return this.playStatus == PlayState.PLAYING || this.playStatus == PlayState.STARTING || this.playStatus == PlayState.SWITCH_STREAM || this.playStatus == PlayState.PLAY_END;
    }

    public boolean isPlaying() {
        return this.playStatus == PlayState.PLAYING;
    }

    public boolean isRecordingActive() {
        return this.paramHelper.isSourceNull();
    }

    /**
     * Turns on sound through the component. Failure posts the component's last error to
     * onSoundError; success marks the state OPEN and posts onPlayEnd.
     */
    public boolean openStream() {
        if (isPlayComponentNull()) {
            return false;
        }
        if (!playComponent.enableSound()) {
            PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onSoundError(error);
                }
            });
            return false;
        } else {
            setOpenStatus(OpenState.OPEN);
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onPlayEnd();
                }
            });
            return true;
        }
    }

    public void resumeComponent() {

        // Precondition: a component must exist, because this line dereferences it without the null
        // check the other methods use.
        playComponent.release();

    }

    /**
     * Only marks the sub-states CLOSE and does not touch the component; any real teardown must run
     * before this, as stopPlay does through resetState.
     */
    protected void resetStatus() {
        setRecordStatus(WindowState.CLOSE);
        setOpenStatus(OpenState.CLOSE);
        setStreamStatus(ZoomState.CLOSE);
    }

    public boolean restartPlay() {
        // A stop comes first because startPlayComponent otherwise waits for the old component to
        // be dropped.
        if (this.isActive() || this.isFailed()) {
            this.stopPlay();
        }
        return this.startPlayComponent();
    }

    public void clearRecordParam() {
        this.paramHelper.clearCache();
    }

    public void setEnabled(boolean status) {
        enabled = status;
    }

    public void setPlayStatus(PlayState status) {
        this.playStatus = status;
    }

    public void setStreamStatus(ZoomState status) {
        this.streamStatus = status;
    }

    /**
     * Routes the component's last error into the error tables. A null error or code -1 is ignored,
     * and a missing component raises window catalog code 10.
     */
    protected void reportPlayError() {
        PlayError errorEventModel;
        String errorType;
        int errorCode;
        if (playComponent != null) {
            errorEventModel = playComponent.getLastError();
            if (errorEventModel == null) {
                return;
            }

            errorType = errorEventModel.getType();
            errorCode = errorEventModel.getCode();
            if (errorCode != -1) {
                CommandLogger.forCaller(this).debug("{mPlayComponent} ErrorType: " + errorType + ";   ErrorCode: " + errorCode);
                handleError(errorEventModel);
            }
        } else {
            CommandLogger.forCaller(this).warn("mPlayComponent == null");
            WindowErrorCatalog.getInstance().raise(10);
        }

    }

    /**
     * Matches the error's type against each table's name in turn, and the first match raises the
     * code; a type that matches no table is dropped. The type must be non-null.
     */
    protected void handleError(PlayError error) {
        String type = error.getType();
        int code = error.getCode();
        if (type.equals(EzvizSdkError.getInstance().getName())) {
            EzvizSdkError.getInstance().raise(code);
        } else if (type.equals(EzvizStreamError.getInstance().getName())) {
            EzvizStreamError.getInstance().raise(code);
        } else if (type.equals(EzvizServiceError.getInstance().getName())) {
            EzvizServiceError.getInstance().raise(code);
        } else if (type.equals(PlayerSdkErrorTable.getInstance().getModuleName())) {
            PlayerSdkErrorTable.getInstance().raise(code);
        } else if (type.equals(PlayComponentErrorTable.getInstance().getModuleName())) {
            PlayComponentErrorTable.getInstance().raise(code);
        } else if (type.equals(WindowErrorCatalog.getInstance().getModuleName())) {
            WindowErrorCatalog.getInstance().raise(code);
        }
    }

    /**
     * Blocking: it can sleep up to 2.5 s on the calling thread. On any failure it clears the
     * cached parameters, leaves playComponent null and returns false, and enabled stays false
     * until stopPlay or the failure event restores it.
     */
    public boolean startPlayComponent() {
        setEnabled(false);


        // wait up to 5 x 500 ms for a previous stop to drop the component
        int count = 5;
        // Example: count goes from 5 to 4 to 0, with a 500 ms sleep each time. After the fifth
        // sleep, a component that is still present is dropped without being stopped.
        while (playComponent != null) {
            count--;
            SystemClock.sleep(500);
            CommandLogger.forCaller(this).warn("start 等待上一次stop结束: " + count);
            if (count <= 0) {
                playComponent = null;
                break;
            }
        }

        resetStatus();
        BaseView view = this.paramHelper.resolveParam();
        if (view == null) {
            CommandLogger.forCaller(this).warn("createPCParam is error , mPlayComponent == null,  创建参数失败");
            this.paramHelper.clearCache();
            this.playComponent = null;
            return false;
        } else {
            view.setContext(this.getAppContext());
            this.playComponent = PlayAdapterFactory.createAdapter(view);
            // The listener is attached before start, so events raised during start are delivered.
            this.playComponent.setDataListener(this.playCallback);
            if (!this.playComponent.start()) {
                this.reportPlayError();
                this.paramHelper.clearCache();
                this.playComponent = null;
                return false;
            } else {
                // The size is read once, right after a successful start, and kept until the next
                // start.
                videoWidth = this.playComponent.getVolume();
                videoHeight = this.playComponent.getFrameRate();
                Logger.logInfo("BaseReceiver", "470 onDisplay mwidth " + videoWidth + "---" + videoHeight);
                this.sessionId = UUID.randomUUID();
                return true;
            }
        }
    }

    /**
     * Needs a component and a StreamInfo. onRecordPrepare fills the ChannelInfo, and its title is
     * used as the file path: when the info is ready the path goes to setDataUrl, otherwise to
     * setAuthInfo together with the info's url. After that the save handler and the status sink
     * are attached.
     */
    public boolean startRecord() {
        if (this.isPlayComponentNull()) {
            return false;
        }
        StreamInfo item = this.getRecordItem();
        if (item == null) {
            return false;
        }
        String url = item.getUrl();
        int index = item.getIndex();
        ChannelInfo info = new ChannelInfo(this.getAppContext(), url, index);
        this.viewCallback.onRecordPrepare(info);

        String task = info.getTitle();
        String authInfo = info.getUrl();
        // An empty path raises window catalog code 10 before the component is touched.
        if (TextUtils.isEmpty(task)) {
            CommandLogger.forCaller(this).warn("filePath == null");
            WindowErrorCatalog.getInstance().raise(10);
            return false;
        } else {
            String message = "filePath: " + task;
            if (info.isReady()) {
                if (!playComponent.setDataUrl(task)) {
                    PlayError error = playComponent.getLastError();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewCallback.onRecordStartError(error);
                        }
                    });
                    return false;
                }
            } else {


                if (!playComponent.setAuthInfo(task, authInfo)) {
                    PlayError error = playComponent.getLastError();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewCallback.onRecordStartError(error);
                        }
                    });
                    return false;
                }

            }

            playComponent.setStreamHandler(recordCallback);
            playComponent.setStatusListener(recordListener);
            // May be null after raising its own error, and onOpen then receives null.
            PlayInitParam param = createRecordTask();
            setRecordStatus(WindowState.OPEN);
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onOpen(param);
                }
            });
            return true;
        }
    }

    /**
     * Returns false only when there is no component. It returns true even when stop() fails, and
     * in that case the stream client keeps its callback.
     */
    public boolean stopPlay() {
        setEnabled(true);
        // resetState must run before resetStatus, because it decides what to tear down from the
        // statuses that resetStatus is about to overwrite.
        if (this.configSource.getInfo().getIndex() != -1) {
            this.resetState();
        }

        this.resetStatus();
        // Read before stop(), so the reference comes from the component's fields while the session
        // is still live.
        EZStreamClient stream = this.getStreamClient();
        if (this.isPlayComponentNull()) {
            return false;
        }
        if (!playComponent.stop()) {
            CommandLogger.forCaller(this).debug("ZZZZZZ ==》》 警告，警告！！！关闭失败。。。");
        } else {
            releaseStreamClient(stream);
            CommandLogger.forCaller(this).info("ZZZZZZ ==》》 Stop 关闭成功。。。");
        }
        // Cleared whether or not stop succeeded, so late events from this component no longer
        // reach the listener.
        this.playComponent.setDataListener(null);
        return true;
    }

    /**
     * Returns null with no component, and raises window catalog code 6 when the component reports
     * isReady and code 9 when there is no StreamInfo. When createBuffer returns null it reports
     * the component's error; otherwise it wraps the url, index and buffer.
     */
    public PlayInitParam createRecordTask() {
        if (this.isPlayComponentNull()) {
            return null;
        }
        if (playComponent.isReady()) {
            WindowErrorCatalog.getInstance().raise(6);
            return null;
        }
        StreamInfo item = this.getRecordItem();
        if (item == null) {
            WindowErrorCatalog.getInstance().raise(9);
            return null;
        }
        String url = item.getUrl();
        int index = item.getIndex();
        FrameBuffer buffer = playComponent.createBuffer(url);
        if (buffer == null) {
            this.reportPlayError();
            return null;
        }
        return new PlayInitParam(this.getAppContext(), url, index, buffer);
    }

    /**
     * Empties both command queues under their own monitors, then undoes each sub-state not yet
     * CLOSE in this order: record, sound, playback.
     */
    protected void resetState() {
        synchronized (this.pendingCommands) {
            this.pendingCommands.clear();
        }

        synchronized (this.retryCommands) {
            this.retryCommands.clear();
        }

        if (this.recordStatus != WindowState.CLOSE) {
            this.stopRecordStream();
        }

        if (this.openStatus != OpenState.CLOSE) {
            this.closeStream();
        }

        if (this.streamStatus != ZoomState.CLOSE) {
            this.stopPlayback();
        }
    }

    public void release() {
        this.releaseThread();
    }

    public boolean stopRecordStream() {
        if (this.isPlayComponentNull()) {
            return false;
        }
        // Detached first, so the component asks for no more save paths even if the stop then
        // fails.
        playComponent.setStreamHandler(null);
        // isStreaming is the success test: true marks the record state CLOSE and posts onStart,
        // while false posts the last error to onCommand.
        if (!playComponent.isStreaming()) {
            PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onCommand(error);
                }
            });
            return false;
        } else {
            setRecordStatus(WindowState.CLOSE);
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onStart();
                }
            });
            return true;
        }
    }

    public boolean closeStream() {
        if (this.isPlayComponentNull()) {
            return false;
        }
        // isPlaying is the success test: true marks the sound state CLOSE and posts onPlayStop,
        // while false posts the last error to onCloseError.
        if (!this.playComponent.isPlaying()) {
            PlayError error = this.playComponent.getLastError();
            this.mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onCloseError(error);
                }
            });
            return false;
        } else {
            this.setOpenStatus(OpenState.CLOSE);
            this.mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onPlayStop();
                }
            });
            return true;
        }
    }


    /**
     * Resolves parameters on every call and creates the component lazily, without calling start.
     * Non-null data is fed through onInputData; null data passes streamType to setVolume instead.
     * Once parameters resolve it returns true, and if they fail to resolve any existing component
     * is dropped.
     */
    public boolean inputStreamData(int streamType, byte[] data, int offset, int length, int streamSource, boolean sync) {
        BaseView view = this.paramHelper.resolveParam();
        if (view == null) {
            CommandLogger.forCaller(this).warn("createPCParam is error , mPlayComponent == null,  创建参数失败");
            this.paramHelper.clearCache();
            playComponent = null;
            return false;
        }
        view.setContext(this.getAppContext());
        if (playComponent == null) {
            this.playComponent = PlayAdapterFactory.createAdapter(view);
        }

        if (data != null) {
            if (playComponent != null)

                playComponent.onInputData(streamType, data, offset, length, streamSource, sync);
        } else {
            if (playComponent != null)
                playComponent.setVolume(streamType);
        }
        return true;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        releaseThread();
    }

    public boolean stopPlayback() {
        if (isPlayComponentNull()) {
            return false;
        }
        // reconfigure(false, null, null) is the success test: true marks the playback state CLOSE
        // and posts onStop, while false posts the last error to onRecordError.
        if (!playComponent.reconfigure(false, null, null)) {
            PlayError error = playComponent.getLastError();
            mainHandler.post(new Runnable() {
                public void run() {
                    viewCallback.onRecordError(error);
                }
            });
            return false;
        }
        setStreamStatus(ZoomState.CLOSE);
        mainHandler.post(new Runnable() {
            public void run() {
                viewCallback.onStop();
            }
        });
        return true;
    }

    protected void notifyAlarm(int alarmType) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Goes through getViewCallback, so a subclass can return its own listener type.
                getViewCallback().onIndex(alarmType);
            }
        });
    }

    protected void handlePlayException() {
        LogHelper.logWarning("baseReceiver", "doPlayExceptionBG = 播放异常");
        // The component's error is reported before stopPlay tears the session down. The error
        // posted to the listener comes from PlayErrorFactory, not from the component.
        reportPlayError();
        PlayError error = getErrorInfo();
        stopPlay();
        CommandLogger.forCaller(this).debug("播放异常... mErrorCode： " + error.getCode() + "; mErrorType： " + error.getType() + "; mDescription： " + error.getDescription());
        // Set after stopPlay, so isFailed is true once the method returns.
        setPlayStatus(PlayState.PLAY_EXCEPTION);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getViewCallback().onStateChanged(PlayState.PLAY_EXCEPTION);
                getViewCallback().onExceptionInfo(error);
            }
        });
    }

    public abstract PlayerListener getViewCallback();

    public OpenState getOpenStatus() {
        return this.openStatus;
    }

    protected final StreamInfo getRecordItem() {
        return this.getPlayConfig().getInfo();
    }

    public LinkedList<Enqueueable> getPendingCommands() {
        return this.pendingCommands;
    }

    public PlayState getPlayStatus() {
        return this.playStatus;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public PlayError getErrorInfo() {
        return PlayErrorFactory.create();
    }

    public PlayTask getPlayConfig() {
        return this.configSource;
    }

    public int getPlayerHandle() {
        // Returns -1 when there is no component, otherwise the component's getBufferedSize.
        return this.playComponent != null ? this.playComponent.getBufferedSize() : -1;
    }

    public WindowState getRecordStatus() {
        return this.recordStatus;
    }

    public final Handler getWorkHandler() {
        // The first call starts the work thread and builds its Handler.
        if (this.workThread == null) {
            this.ensureWorkThread();
        }

        return this.workHandler;
    }

    public Object getLock() {
        return this.lock;
    }

    public UUID getSessionId() {
        return this.sessionId;
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onSessionStart() {

    }
}
