/*
 * Plays a recorded file, named by the preview source, through the PlayM4 Player singleton. start()
 * takes a port, registers callbacks, opens and plays the file on the surface, and waits for the
 * first frame; pause, resume, seek and the time queries then act on that port. playPort is -1
 * whenever no file is held. Each failure path releases what was acquired so far, resets playPort
 * and lowers allPortCount. State goes START to PLAY, alternates with PAUSE, and becomes STOP on
 * failure or stop(); errors go to lastError, from the player's error code or the component error
 * table.
 */
package app.cache.player;

import app.cache.view.BaseView;
import app.cache.view.StreamView;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.storage.CacheConfig;
import app.stream.saver.StorageListener;
import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 文件回放播放器
 */
public class FilePlayer extends BasePlayer {
    /**
     * Built in the constructor and handed to setFileRefCB in openAndPlay; its handler does
     * nothing.
     */
    private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;

    public FilePlayer(BaseView cfg) {
        super(cfg);
        playing = true;
        // Must run here so fileRefCallback is non-null when openAndPlay registers it.
        initCallbacks();
    }

    /**
     * 若文件正在播放，则获取当前文件的总帧数，并返回
     * 
     * @return 文件总帧数，若失败，则返回-1
     */
    private int getTotalFrames() {
        // Frames are read only with a port held and state past START; otherwise component error 1
        // is recorded and -1 returned. A -1 from the player records the player's own error code
        // instead.
        if (-1 != playPort && PlayState.STOP != state && PlayState.START != state) {
            int totalFrames = Player.getInstance().getFileTotalFrames(playPort);
            if (-1 == totalFrames) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            }
            return totalFrames;
        } else {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return -1;
        }
    }

    /**
     * 打开回放文件并开始播放
     * 
     * @return 操作结果
     */
    private boolean openAndPlay() {

        StreamView cfg = getPreviewSource();

        // 确保界面上的显示资源有效
        if (!waitSurfaceValid()) {
            lastError = PlayComponentErrorTable.getInstance().getError(2);
            return false;
        }

        // 当前预览已存在
        if (-1 != playPort) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        // 设置初始的播放状态为开始状态
        state = PlayState.START;

        cfg.getSurfaceHolder().addCallback(this);

        // 获取播放库端口号
        if (previewSource.getSources().isEmpty()) {
            // An empty source list takes the port from the org.Thermal Player singleton; otherwise
            // it comes from the standard PlayM4 Player.
            playPort = org.Thermal.PlayM4.Player.getInstance().getPort();
        } else {
            playPort = Player.getInstance().getPort();
        }
        renderPrivateData2(1);
        if (CacheConfig.cacheEnabled) {
            Player.getInstance().setIVSDrawFunCallback(playPort, ivsDrawCB);
        }
        sizeHint = Player.getInstance().getCurrentFrameRate(playPort);

        // A failed allocation leaves nothing to release; allPortCount rises only for a valid port,
        // and every later failure path lowers it again.
        if (-1 == playPort) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            return false;
        }
        allPortCount++;

        // 设置文件索引回调
        if (!Player.getInstance().setFileRefCB(playPort, fileRefCallback)) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().openFile(playPort, cfg.getName())) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        // 设置解码模式
        int hardMode = CacheConfig.ReferenceType.SOFT.getCode();
        Player.getInstance().setHardDecode(playPort, hardMode);

        if (!Player.getInstance().setDisplayCB(playPort, displayCB)) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().closeFile(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().syncToAudio(playPort, 1)) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().closeFile(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().play(playPort, cfg.getSurfaceHolder())) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().closeFile(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        if (!Player.getInstance().setFileEndCB(playPort, playEndCB)) {
            state = PlayState.STOP;
            int errorCode = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            Player.getInstance().stop(playPort);
            Player.getInstance().closeFile(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;
            return false;
        }

        // With no first frame the port is fully released. A source marked connected is marked
        // disconnected and start() runs again on this thread (the monitor is reentrant), so a
        // second timeout ends with component error 4 and STOP.
        if (!awaitFirstFrame()) {
            Player.getInstance().stop(playPort);
            Player.getInstance().closeFile(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
            allPortCount--;

            if (cfg.isConnected()) {
                cfg.setConnected(false);
                return start();
            } else {
                lastError = PlayComponentErrorTable.getInstance().getError(4);
                state = PlayState.STOP;
                return false;
            }
        }
        state = PlayState.PLAY;
        return true;
    }

    @Override
    public boolean pause() {
        // Only a playing file can be paused: pause(port, 1) pauses here and resume() sends
        // pause(port, 0), so state alternates between PLAY and PAUSE.
        if (-1 != playPort && PlayState.PLAY == state) {
            if (Player.getInstance().pause(playPort, 1)) {
                state = PlayState.PAUSE;
                return true;
            } else {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                return false;
            }
        } else {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
    }

    @Override
    public boolean resume() {
        // Accepted only from PAUSE; any other state records component error 1.
        if (-1 != playPort && PlayState.PAUSE == state) {
            if (Player.getInstance().pause(playPort, 0)) {
                state = PlayState.PLAY;
                return true;
            } else {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                return false;
            }
        } else {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
    }

    /**
     * Makes no port or state check; the volume is fixed at 60 and audioOn is set, and it
     * always returns true.
     */
    @Override
    public boolean enableSound() {
        Player.getInstance().playSound(playPort);
        Player.getInstance().adjustWaveAudio(playPort, 60);
        audioOn = true;
        return true;
    }

    @Override
    public int getPlayedTime() {
        if (-1 != playPort) {
            // Both failures return -1, but only the not-started case records component error 1; a
            // -1 from the player records its own error.
            if (PlayState.STOP != state && PlayState.START != state) {
                int playedTime = Player.getInstance().getPlayedTime(playPort);
                if (-1 == playedTime) {
                    int errorCode = Player.getInstance().getLastError(playPort);
                    lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                }
                return playedTime;
            }
        }
        lastError = PlayComponentErrorTable.getInstance().getError(1);
        return -1;
    }

    @Override
    public long getFileTime() {
        // Same guard as getTotalFrames, with -1L as the failure value.
        if (-1 != playPort && PlayState.STOP != state && PlayState.START != state) {
            long totalTime = Player.getInstance().getFileTime(playPort);
            if (-1 == totalTime) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
            }
            return totalTime;
        }
        lastError = PlayComponentErrorTable.getInstance().getError(1);
        return -1L;
    }

    /**
     * 将当前回放进度设置为startTime对应的位置
     */
    @Override
    public boolean seek(long startTime) {
        // 回放进度操作只对已经启动完成的回放有效
        if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
            lastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }

        // 获取回放总时间、总帧数
        long totalTime = getFileTime();
        // A zero or failed total time ends the seek (getFileTime already recorded why), which also
        // keeps the divisor below non-zero.
        if (totalTime <= 0) {
            return false;
        }
        int totalFrames = getTotalFrames();

        // 获取准备定位的帧号
        int frameIndex = (int) ((startTime / (double) totalTime) * totalFrames);
        // Only an index equal to totalFrames, as when startTime equals totalTime, falls through to
        // the stepping loop below.
        if (frameIndex != totalFrames) {
            // 设置新的回放帧号
            if (!Player.getInstance().setCurrentFrameNum(playPort, frameIndex)) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                return false;
            }
            return true;
        }
        // 定位到末帧时逐帧向前尝试，最多尝试次数
        final int maxTryTimes = 30;
        // Tries frameIndex, frameIndex-1 and so on for at most 30 attempts, stopping before frame
        // 0; with totalFrames 3000 it tries 3000 down to 2971. A loop that finds nothing returns
        // false without updating lastError.
        for (int i = 0; i < maxTryTimes; i++) {
            if (frameIndex <= 0) {
                // 已经尝试至起始帧
                break;
            }
            if (Player.getInstance().setCurrentFrameNum(playPort, frameIndex)) {
                return true;
            }

            // 尝试前一帧
            frameIndex--;
        }
        return false;
    }

    @Override
    protected StreamView getPreviewSource() {
        return (StreamView) super.getPreviewSource();
    }

    @Override
    public boolean start() {
        synchronized (stateLock) {
            return openAndPlay();
        }
    }

    @Override
    public boolean stop() {
        synchronized (stateLock) {
            state = PlayState.STOP;
            // closeStreamLocked runs only with an open port; state is set to STOP first, and the
            // result is always true.
            if (playPort >= 0) {
                closeStreamLocked();
            }
            super.stop();
            return true;
        }
    }

    @Override
    public boolean setDataUrl(String url) {
        return super.setDataUrl(url);
    }

    protected void initCallbacks() {
        fileRefCallback = new PlayerCallBack.PlayerFileRefCB() {

            @Override
            public void onFileRefDone(int nPort) {
            }
        };
    }

    /**
     * File playback accepts these listeners and the stream handler but discards them; isStreaming
     * and setAuthInfo always report false.
     */
    @Override
    public void setStreamHandler(StorageListener handler) {
    }

    @Override
    public void setFrameListener(LiveViewControl.DoneListener listener) {
    }


    @Override
    public void setProgressListener(LiveViewControl.ProgressListener listener) {
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public boolean setAuthInfo(String userName, String password) {
        return false;
    }
}
