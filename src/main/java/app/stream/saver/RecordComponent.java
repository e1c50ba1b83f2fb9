/*
 * Records a player port's stream to a file in one of two modes. In the first, startRecord has the
 * imported Player write the file itself. In the second, startPreRecord registers PreRecordCallback
 * with the PlayM4 Player under org.MediaPlayer; each packet goes into tranfromQueue, and a
 * TransformTask thread drains it into StreamSaver. That thread hands a header packet to start4 and
 * every other packet to writeFrame. In both modes a shared one-second TimerScheduler tick checks
 * free space, runs the countdown and switches files at the size limit, and each stop method undoes
 * what its own start method set up.
 */
package app.stream.saver;

import android.content.Context;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.MediaPlayer.PlayM4.PlayerCallBack;
import org.Thermal.PlayM4.Player;

import app.common.error.PlayError;
import app.util.DebugLog;
import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.storage.LogHelper;
import app.storage.StorageSpace;

/**
 * 录像组件，封装了录像开始，结束操作
 *
 */
public class RecordComponent {
    /**
     * 最小剩余存储空间，低于这个值不再开始录像并通知空间不足, 128MB
     */
    private volatile long minFreeSpace = 134217728;
    /**
     * file size limit
     */
    private final static long FILE_SIZE_LIMIT = 512*1024*1024;
    
    /**
     * Each file header goes through storage.start4, and each later frame through storage.inputData.
     */
    private StreamSaver storage = new StreamSaver();
    /**
     * Volatile because TransformTask reads it without a lock, and its drain loop ends as soon as a
     * stop method clears it.
     */
    private volatile boolean mIsRecording = false;
    /**
     * The file whose length each tick polls; while it is null, no size check or file switch
     * happens.
     */
    private File mOutputFile = null;
    private StorageListener mRecordListener = null;
    private CountdownListener mCountdownListener = null;
    private RecordSink mSink = null;
    private TimerScheduler.TickListener mRecordTimerCallback = null;
    private long mCurrentFileSize = 0;
    private Context mContext = null;
    /**
     * Each start call resets this to UnknownError, and the latest failing step overwrites it, so
     * it describes only the last failure.
     */
    private PlayError mLastError = new PlayError("UnknownError", -1);
    /**
     * Keeps onNoSpace to one call per recording while space stays low; only a successful start
     * clears it.
     */
    private boolean mIsNoSpaceInvoked = false;
    /**
     * While true, each tick lowers mCountdown instead of checking file size; only a low-space tick
     * clears it.
     */
    private boolean mIsCountdownEnable = false;
    private int mCountdown = 0;
    /**
     * Kept from the last start call because stopRecord stops this port, not the port passed to it.
     */
    private int mPlayerPort = -1;
    /**
     * Only the value 0 lets TransformTask choose the container type 11 over the default 2.
     */
    private int renderPrivateFlag;
    /**
     * stopPreRecord checks this for null to decide whether it must remove the pre-record callback
     * and flag.
     */
    private String savePath;
    /**
     * Unbounded, so the player callback never blocks on offer; the callback thread fills it and
     * TransformTask empties it.
     */
    private LinkedBlockingDeque<PacketData> tranfromQueue = new LinkedBlockingDeque<PacketData>();
    private Lock lock = new ReentrantLock();
    /**
     * TransformTask waits on this once, until the first pre-record packet arrives and signals it.
     */
    private Condition notFull = lock.newCondition();
    /**
     * Set by the first callback packet; read under the lock by TransformTask to decide whether to
     * wait at all.
     */
    private volatile boolean startSave;

    /**
     * The timer callback is built once, so the same instance can be added to TimerScheduler and
     * later removed from it.
     */
    public RecordComponent() {
        initTimerCallback();
    }

    /**
     * Reads bytes 12 and 13 as a little-endian 16-bit value: byte 12 = 0x01 and byte 13 = 0x71
     * give (0x71 << 8) | 0x01 = 0x7101.
     */
    private int readAudioType(byte[] pDataBuffer) {
        byte[] audioByte = new byte[2];
        audioByte[0] = pDataBuffer[12];
        audioByte[1] = pDataBuffer[13];
        int audioTypeValue = 0;
        for (int i = 1; i >= 0; i--) {
            audioTypeValue = (audioTypeValue << 8) | (audioByte[i] & 0xff);
        }
        return audioTypeValue;
    }

    /**
     * Same little-endian read as readAudioType, from bytes 10 and 11: 0x00 then 0x01 gives 0x0100.
     */
    private int readVideoType(byte[] pDataBuffer) {

        byte[] videoByte = new byte[2];
        videoByte[0] = pDataBuffer[10];
        videoByte[1] = pDataBuffer[11];
        int videoTypeValue = 0;
        for (int i = 1; i >= 0; i--) {
            videoTypeValue = (videoTypeValue << 8) | (videoByte[i] & 0xff);
        }
        return videoTypeValue;
    }


    private void initTimerCallback() {
        mRecordTimerCallback = new TimerScheduler.TickListener() {
            
            @Override
            public void onTick() {
                // space alert
                if (StorageSpace.getFreeSpace() < minFreeSpace) {
                    // Low space cancels any running countdown before the listener is told.
                    mCountdown = 0;
                    mIsCountdownEnable = false;
                    // After the first warning, every low-space tick returns here, so neither the
                    // countdown nor the file-size check runs until space recovers.
                    if (mIsNoSpaceInvoked) {
                        return;
                    }
                    mIsNoSpaceInvoked = true;
                    if (mRecordListener != null) {
                        LogHelper.logWarning("RecordComponent", "mRecordTimerCallback onNoSapce invoke" + Thread.currentThread() );
                        mRecordListener.onNoSpace();
                    }
                }
                
                // countdown
                if (mIsCountdownEnable && mCountdown == 0) {
                    mIsCountdownEnable = false;
                    if (mCountdownListener != null) {
                        mCountdownListener.onCountdownEnd();
                    }
                    return;
                }
                if (mIsCountdownEnable && mCountdown > 0) {
                    mCountdown--;
                    if (mCountdownListener != null) {
                        mCountdownListener.onCountdownTick(mCountdown);
                    }
                    return;
                }
                
                // The size check runs only on ticks with no active countdown, because both
                // countdown branches return.
                if (mOutputFile != null) {
                    mCurrentFileSize = mOutputFile.length();

                    // 当文件大小到达上限，向回调获取新的保存路径并切换
                    if (mCurrentFileSize >= FILE_SIZE_LIMIT) {
                        // The file is cleared first, so if there is no listener, no new path or a
                        // failed switch, size checks simply stop.
                        mOutputFile = null;

                        if (mRecordListener != null) {
                            String newSavePath = mRecordListener.getSavePath();
                            if (newSavePath != null) {
                                setOutputPath(newSavePath);
                            }
                        }
                    }
                }
            }
        };
    }
    
    /**
     * Asks StreamSaver to switch output to the new path. Only on success are the tracked file and
     * its size replaced; on failure the error comes from StreamSaver.
     */
    private boolean setOutputPath(String filePath) {
        if (!storage.manualSwitch(filePath)) {
            mLastError = storage.getLastError4();
            return false;
        }
        
        mCurrentFileSize = 0;
        mOutputFile = new File(filePath);
        
        return true;
    }
    
    public PlayError getLastError() {
        return mLastError;
    }

    /**
     * Called by TransformTask for every non-header packet. It rejects data while not recording and
     * otherwise hands it to StreamSaver.inputData, keeping that call's error on failure.
     */
    public synchronized boolean writeFrame(byte[] pData, int iSize) {
        if (!mIsRecording) {
            mLastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        
        if (!storage.inputData(pData, iSize)) {
            mLastError = storage.getLastError4();
            return false;
        }
        
        return true;
    }

    public boolean isRecording() {
        return mIsRecording;
    }
    
    public void setRecordListener(StorageListener listener) {
        mRecordListener = listener;
    }
    
    public void setSink(RecordSink sink) {
        mSink = sink;
    }
    
    /**
     * Checks run in order: not already recording, storage available, free space above
     * minFreeSpace. Any failure leaves the state unchanged and sets the matching table error.
     * Space exactly at the limit is refused here, though the timer warns only below it.
     */
    public synchronized boolean startRecord(int PlayPort,String filePath, byte[] dataBuffer,int datasize, String fileName, int private_flag, boolean withAudio) {
        mLastError = new PlayError("UnknownError", -1);
        this.mPlayerPort = PlayPort;
        // check state first
        if (mIsRecording) {
            mLastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        
        // check if sdcard available
        if (!StorageSpace.isAvailable()) {
            mLastError = PlayComponentErrorTable.getInstance().getError(5);
            return false;
        }
        
        // check storage left
        if (StorageSpace.getFreeSpace() <= minFreeSpace) {
            mLastError = PlayComponentErrorTable.getInstance().getError(6);
            return false;
        }
        //保存路径
        savePath = filePath;
        storage.setFilePath(savePath);

        //渲染私有标志，用于决定录像的封装格式
        this.renderPrivateFlag = private_flag;

        //设置视频录像大小960*720
        Player.getInstance().setVidRecordResolution(this.mPlayerPort,720,960);
        // On refusal, the player's own error code for this port is mapped through
        // PlayerSdkErrorTable.
        if (!Player.getInstance().startRecord(this.mPlayerPort, savePath)) {
            int code = Player.getInstance().getLastError(PlayPort);
            mLastError = PlayerSdkErrorTable.getInstance().getError(code);
            return false;
        }
        // Clears the no-space warning and file size, then joins the timer before marking recording
        // active.
        mIsNoSpaceInvoked = false;
        mCurrentFileSize = 0;
        mOutputFile = new File(savePath);
        TimerScheduler.getInstance().addListener(mRecordTimerCallback);
        LogHelper.logWarning("RecordComponent", "start record isRecording: " + mIsRecording);

        mIsRecording = true;
        return true;

    }

    /**
     * 启动录像
     * 
     * @param filePath
     *            录像文件路径
     * @param fileName
     *          录像文件名
     * @return 是否成功
     */
    public synchronized boolean startPreRecord(int PlayPort,String filePath, byte[] dataBuffer,int datasize, String fileName, int private_flag, boolean withAudio) {
        mLastError = new PlayError("UnknownError", -1);
        this.mPlayerPort = PlayPort;
        // check state first
        if (mIsRecording) {
            mLastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        
        // check if sdcard available
        if (!StorageSpace.isAvailable()) {
            mLastError = PlayComponentErrorTable.getInstance().getError(5);
            return false;
        }
        
        // check storage left
        if (StorageSpace.getFreeSpace() <= minFreeSpace) {
            mLastError = PlayComponentErrorTable.getInstance().getError(6);
            return false;
        }
        if (filePath != null) {
            //保存路径
            savePath = filePath;
            storage.setFilePath(savePath);

            //渲染私有标志，用于决定录像的封装格式
            this.renderPrivateFlag = private_flag;

            //启动一个线程接收底层传下来的码流
            mIsRecording = true;
            // The thread waits until the first packet arrives through the callback registered
            // below.
            new Thread(new TransformTask()).start();
            LogHelper.logWarning("RecordComponent", "rcom startRecord before setPreRe");
            // The pre-record flag is set before the callback is registered; stopPreRecord undoes
            // them in reverse order.
            LogHelper.logWarning("RecordComponent", "rcom startRecord setPreRecordFlag:" + org.MediaPlayer.PlayM4.Player.getInstance().setPreRecordFlag(PlayPort, true));
            //设置预录像回调
            LogHelper.logWarning("RecordComponent", "rcom startRecord setPreRecordCallBack:"+org.MediaPlayer.PlayM4.Player.getInstance().setPreRecordCallBack(PlayPort, new PreRecordCallback()));
            mIsNoSpaceInvoked = false;
            mCurrentFileSize = 0;
            mOutputFile = new File(savePath);
        }
        // When no other listener is present, adding this one starts the shared timer thread.
        TimerScheduler.getInstance().addListener(mRecordTimerCallback);
        LogHelper.logWarning("RecordComponent", "start record isRecording: " + mIsRecording);

        mIsRecording = true;
        return true;
    }

    /**
     * Stops the player's recording on the port saved at start, then StreamSaver, then the timer.
     * It does not touch the pre-record queue or callback.
     */
    public synchronized boolean stopRecord(int PlayPort) {
        if (!mIsRecording) {
            mLastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        LogHelper.logWarning("RecordComponent", "rcom stopRecord before setPreRe");
        Throwable ex = new Throwable();
        LogHelper.logWarning("RecordComponent", "rcom stopRecord currentThread: " + Thread.currentThread().toString());

        // Uses the port saved by startRecord; the PlayPort argument is ignored.
        Player.getInstance().stopRecord(mPlayerPort);

        // stop storage
        storage.stop(null);
        
        // stop timer task
        TimerScheduler.getInstance().removeListener(mRecordTimerCallback);
        mIsRecording = false;
        mOutputFile = null;
        LogHelper.logWarning("RecordComponent", "rcom stopRecord : mIsRecording " + mIsRecording);
        
        return true;
    }
    /**
     * 停止录像
     * 
     * @return 是否成功
     */
    public synchronized boolean stopPreRecord(int PlayPort) {
        // The queue and startSave are reset before the state check, so they are cleared even when
        // no recording is active.
        tranfromQueue.clear();
        startSave = false;
        if (!mIsRecording) {
            mLastError = PlayComponentErrorTable.getInstance().getError(1);
            return false;
        }
        // The player calls sit in a try that catches any Throwable, so StreamSaver and the timer
        // are still stopped if unregistering throws.
        if (savePath != null) {
            LogHelper.logWarning("RecordComponent", "rcom stopRecord before setPreRe");
            Throwable ex = new Throwable();
            LogHelper.logWarning("RecordComponent", "rcom stopRecord currentThread: " + Thread.currentThread().toString());

            try {
                LogHelper.logWarning("RecordComponent", "rcom stopRecord setPreRecordCallBack " + org.MediaPlayer.PlayM4.Player.getInstance().setPreRecordCallBack(PlayPort, null));
                LogHelper.logWarning("RecordComponent", "rcom stopRecord setPreRecordFlag " + org.MediaPlayer.PlayM4.Player.getInstance().setPreRecordFlag(PlayPort, false));
                LogHelper.logWarning("RecordComponent", "rcom stopRecord after setPreRe ");
            } catch (Throwable exception) {
                LogHelper.logWarning("RecordComponent", "rcom stopRecord setPreRecordCallBack exception: " + exception.toString());
            }
        }
        // stop storage
        storage.stop(null);

        // stop timer task
        TimerScheduler.getInstance().removeListener(mRecordTimerCallback);

        // Clearing this ends TransformTask's loop on its next pass.
        mIsRecording = false;
        mOutputFile = null;
        LogHelper.logWarning("RecordComponent", "rcom stopRecord : mIsRecording " + mIsRecording);


        return true;
    }
    /**
     * Waits once for the first packet. If startSave is still false after the wait, for example
     * after an interrupt, the thread ends without reading the queue. Otherwise it drains packets
     * until recording stops.
     */
    class TransformTask implements Runnable {
        @Override
        public void run() {
            LogHelper.logWarning("RecordComponent","transformThread start ");
            lock.lock();
            try {
                if (!startSave) {
                    notFull.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            LogHelper.logWarning("RecordComponent","transformThread startSave: " + startSave);
            if (startSave) {
                // pollFirst does not block; an empty queue returns null and the loop spins again
                // at once.
                while (mIsRecording) {
                    PacketData packetData = tranfromQueue.pollFirst();
                    if(packetData == null){
                        continue;
                    }
                    byte[] pDataBuffer = packetData.data;
                    int iDataSize = packetData.length;
                    //开始写数据
                    if (pDataBuffer[0] == 0x49 && pDataBuffer[1] == 0x4D && pDataBuffer[2] == 0x4B && pDataBuffer[3] == 0x48 && iDataSize == 40) {
                        LogHelper.logWarning("RecordComponent","onPreRecord StartSave invoke");
                        // The type stays 2 unless every test below passes. For example, flag 0,
                        // byte 24 not 0x81, video 0x0100 and audio 0x7101 give 11. Byte 24 equal
                        // to 0x81 always keeps 2.
                        int type = 2;

                        boolean bRenderPrivateData = true;// 是否带有渲染信息
                        if (pDataBuffer[24] == (byte) 0x81) {
                            bRenderPrivateData = false;
                        }
                        DebugLog.logWithTag("RecordComponent", "RecordComponent "+  "pDataBuffer.length:" + pDataBuffer.length + ",iDataSize:" + iDataSize+",mRenderPrivateFlag:"+renderPrivateFlag);

                        int videoTypeValue = readVideoType(pDataBuffer);
                        int audioTypeValue = readAudioType(pDataBuffer);

                        DebugLog.logWithTag("RecordComponent", "RecordComponent "+  "videoTypeValue:" + videoTypeValue);
                        DebugLog.logWithTag("RecordComponent", "RecordComponent "+   "audioTypeValue:" + audioTypeValue);

                        DebugLog.logWithTag("RecordComponent", "RecordComponent"+   "编码格式 TRANS_SYSTEM_MPEG2_PS");
                        if (renderPrivateFlag == 0 && bRenderPrivateData) {

                            if ((videoTypeValue == 1 || videoTypeValue == 3 || videoTypeValue == 0x100 || videoTypeValue == 0x05)) {
                                if ((audioTypeValue == 0x7101 || audioTypeValue == 0x7100 || audioTypeValue == 0x2001 || audioTypeValue == 0x0000)) {
                                    type = 11;
                                    DebugLog.logWithTag("RecordComponent", "RecordComponent"+   "编码格式 TRANS_SYSTEM_MPEG4");
                                }
                            }
                        }
                        // A failed start4 is only recorded and logged; the loop goes on and later
                        // packets still reach writeFrame.
                        if (!storage.start4(savePath, pDataBuffer, iDataSize, type)) {
                            mLastError = storage.getLastError4();
                            LogHelper.logDebug("RecordComponent","start saveFailed: " + mLastError.getMessage());
                        }
                        continue;
                    }
                    writeFrame(pDataBuffer, iDataSize);
                }
            }
        }
    }

    /**
     * Runs on the player's callback thread. Each packet is queued, and the first one also sets
     * startSave and signals the waiting TransformTask under the lock.
     */
    public class PreRecordCallback implements PlayerCallBack.PlayerPreRecordCB{
        @Override
        public void onPreRecord(int i, byte[] pDataBuffer, int iDataSize) {
            LogHelper.logWarning("RecordComponent", "onPreRecord tranfromQueue offer");
            PacketData packetData = new PacketData(pDataBuffer,iDataSize);
            tranfromQueue.offer(packetData);
            if (!startSave) {
                // startSave is set before the lock is taken. A TransformTask that has not yet
                // checked it skips the wait, and one already waiting is woken by the signal.
                startSave =true;
                lock.lock();
                notFull.signal();
                lock.unlock();
            }
        }
    }
}
