/*
 * Saves a received stream to a file, either directly in raw mode or through the StreamConvert
 * converter. start4 keeps the first 40 header bytes. In raw mode it opens the file and writes that
 * header; otherwise it creates a converter handle. For type 5 the converter writes the file
 * itself, while types 11 and 2 hand data back through callbacks that fill a temp file and the
 * final file. inputData then feeds each packet, and stop ends the converter, merges the temp file,
 * closes streams and reports the file. setRawMode must come before start4, and failures leave
 * their reason in mLastError.
 */
package app.stream.saver;

import android.text.TextUtils;

import com.dalsabex.streamconvert.StreamConvert;
import com.dalsabex.streamconvert.StreamConvertCB;

import app.play.error.PlayComponentErrorTable;
import app.storage.LogHelper;
import app.common.error.PlayError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 原始码流存文件模块封装类
 */

public class StreamSaver {

    /**
     * -1 means no converter handle exists; raw saving never creates one, so inputData and stop
     * branch on this value.
     */
    private int mTransHandle = -1; // 转换句柄
    private String mFilePath; //文件名
    /**
     * First 40 bytes of the header passed to start4; openOutputFile writes them at the start of a
     * raw file, and byte 8 decides whether packets get a length prefix.
     */
    private byte[] header = new byte[40];
    /**
     * Replaced on each failure; only startRawSave resets it to this unknown value.
     */
    private PlayError mLastError = new PlayError("UnknownError", -1);
    private boolean mIsRawMode = false;
    private BufferedOutputStream mOutputStream = null; //用于写入文件的OutputStream
    /**
     * Type 5 lets the converter write filePath itself; types 11 and 2 route output through the
     * callbacks and the temp file.
     */
    private int mStreamType = 5;  //码流类型
    /**
     * Set by writeTempFile each time it runs, and read by mergeTempFile and getTempPath.
     */
    private String mTempPath ="";
    /**
     * Called by stop with the final file, unless the callback passed is null.
     */
    public interface SaveCallback {
        public void onSaveComplete(File file);
    }

    void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    /**
     * Fills a 4-byte array with len in big-endian order, e.g. 300 (0x12C) gives 00 00 01 2C; an
     * array of any other size is refused with false.
     */
    private boolean writeLengthHeader(byte[] bytes, int len) {
        if (bytes.length != 4) {
            LogHelper.logWarning("StreamSaver", "长度不是4字节！");
            return false;
        }
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((len >> (24 - i * 8)) & 0xff);
        }
        return true;
    }

    /**
     * Replaces any open raw file and writes the saved 40-byte header first, so packets from
     * inputData follow it; returns false if the file can't be created or the header write fails.
     */
    private boolean openOutputFile(String path) {
        if (null != mOutputStream) {
            // 关闭上次文件
            closeOutputStream();
        }
        try {
            mOutputStream = new BufferedOutputStream(new FileOutputStream(path));
            mOutputStream.write(header);
            LogHelper.logWarning("StreamSaver", "mOutputStream.write path:" + path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "文件未找到！");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "写入数据头失败！");
            return false;
        }
        return true;
    }

    /**
     * The temp stream is closed only when the raw stream was open, but both references are cleared
     * every time, even if closing throws.
     */
    private void closeOutputStream() {
        if (null != mOutputStream) {
            try {
                mOutputStream.flush();
                mOutputStream.close();
                if (null != tempOutputStream) {
                    tempOutputStream.flush();
                    tempOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogHelper.logWarning("StreamSaver", "CloseFile");
        mOutputStream = null;
        tempOutputStream = null;
    }


    /**
     * Needs a converter handle unless a raw file is open. In raw mode the data is written to the
     * file and also passed to the converter when one exists.
     */
    public boolean inputData(byte[] data, int length) {
        // Rejects with error 7 when there is neither a converter handle nor an open raw file.
        if (-1 == mTransHandle && !(mIsRawMode && mOutputStream != null)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(7);
            return false;
        }

        if (mIsRawMode && mOutputStream != null) {  //存储原始码流模式中，并且mOutputStream已经初始
            try {
                // When saved header byte 8 is 0x04, each packet is preceded by its 4-byte length,
                // so the file can be split back into packets.
                if (isRtpPacket(header)) {
                    byte[] lengthByte = new byte[4];
                    writeLengthHeader(lengthByte, length);
                    try {
                        mOutputStream.write(lengthByte);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogHelper.logWarning("StreamSaver", "RTP包写入4字节长度失败！");
                        return false;
                    }
                }
                mOutputStream.write(data, 0, length);
                LogHelper.logWarning("StreamSaver", "mOutputStream.write");
            } catch (IOException e) {
                e.printStackTrace();
                LogHelper.logWarning("StreamSaver", "原始数据写入失败！");
                return false;
            }
        }

        // Raw saving started by start4 leaves the handle at -1, so this step is skipped there and
        // the packet only goes to the file.
        if (-1 != mTransHandle && !StreamConvert.getInstance().InputData(mTransHandle, 0, data, length)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
            return false;
        }

        return true;
    }

    // 开始存储原始码流
    public boolean startRawSave(String path) {
        // Clears any earlier error before opening; an open failure is reported as error 7.
        mLastError = new PlayError("UnknownError", -1);
        LogHelper.logWarning("StreamSaver",  "开始存储码流...");
        if (!openOutputFile(path)) {
            LogHelper.logDebug("StreamSaver", "StreamConvert create() fail");
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(7);
            return false;
        }
        LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert start() succ");
        return true;
    }

    /**
     * The header array must hold at least 40 bytes, since exactly that many are copied whatever
     * headerDataLength says; headerDataLength only goes to the converter.
     */
    public boolean start4(final String filePath, byte[] header, int headerDataLength, int streamFormat) {
        LogHelper.logWarning("StreamSaver", "streamType:" + streamFormat);
        Long startMillis = System.currentTimeMillis();
        System.arraycopy(header, 0, this.header, 0, this.header.length);
        mStreamType = streamFormat;
        mFilePath = filePath;
        LogHelper.logWarning("StreamSaver", "streamType: " + mStreamType);
        LogHelper.logWarning("StreamSaver", "mFilePathName: " + mFilePath);
        // Raw mode returns here, so no converter handle is created.
        if (mIsRawMode) {
            LogHelper.logWarning("StreamSaver",  "保存原始码流...");
            return startRawSave(filePath);
        }
        LogHelper.logWarning("StreamSaver", "StreamSaver rtp: "+ isRtpPacket(header) );
        final byte[] streamHeader = header;
        final int streamHeaderLength = headerDataLength;
        // step1:创建
        if (-1 == (mTransHandle = StreamConvert.getInstance().Create(streamHeader, streamHeaderLength, mStreamType))) {
            LogHelper.logDebug("StreamSaver", "StreamConvert create() fail");
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
            return false;
        }

        // step2: 初始化回调，开始
        if (mStreamType == 5) {
            // For type 5 the converter writes straight to filePath; a failed start releases the
            // handle and resets it to -1 so inputData and stop treat the saver as not started.
            if (!StreamConvert.getInstance().Start(mTransHandle, null, filePath)) {
                StreamConvert.getInstance().Release(mTransHandle);
                mTransHandle = -1;
                LogHelper.logDebug("StreamSaver", "StreamConvert start() fail");
                mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
                return false;
            }
            // Start can succeed without the file appearing; that case is reported as error 110.
            File outputFile = new File(filePath);
            if (!outputFile.exists()) {
                LogHelper.logDebug("StreamSaver", "StreamConvert start() fail fileNotExist");
                mLastError = new PlayError("fileNotExist", 110, "file not exists");
                return false;
            }
            LogHelper.logWarning("StreamSaver",  "filePath = " + filePath);
            LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert start() succ");
            Long startedMillis = System.currentTimeMillis();
            LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert start() succ cost " + (startedMillis - startMillis));
        } else if (mStreamType == 11 || mStreamType == 2) {
            /**输出数据回调函数*/
            StreamConvertCB.OutputDataCB outputDataCB = new StreamConvertCB.OutputDataCB() {
                @Override
                public void onOutputData(byte[] data, int dataLen, int enFrameFmt, int encrypttype, byte[] prevNode) {
                    LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert outputDataCB() byteLenght:" + dataLen);

                }
            };
            StreamConvert.getInstance().RegisterOutputDataCB(mTransHandle, outputDataCB, null);
            /**详细数据回调函数*/
            StreamConvertCB.DetailDataCB detailDataCB = new StreamConvertCB.DetailDataCB() {
                @Override
                public void onDetailData(byte[] pcData, int length, short lenencode, short CRCFlag, int EncryptFlag, int AppendData, short mediaIdx, short bufferType, int[] framInfo) {
                    LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert onDetailData() " + framInfo[0]);
                    // Chunks with framInfo[0] equal to 1 go to writeIndexFile, which rewrites the
                    // final file from its start; all others accumulate in the temp file, so after
                    // stop appends the temp file the final file holds the last such chunk followed
                    // by the rest.
                    if (framInfo[0] != 1 ) {
                        writeTempFile(pcData, length, mFilePath);
                    }else {
                        writeIndexFile(pcData, length, mFilePath);
                    }


                }
            };
            StreamConvert.getInstance().RegisterDetailDataCB(mTransHandle, detailDataCB, null);

            // Start gets no path here, since the detail callback does all the writing.
            if (!StreamConvert.getInstance().Start(mTransHandle, null, null)) {
                StreamConvert.getInstance().Release(mTransHandle);
                mTransHandle = -1;
                LogHelper.logDebug("StreamSaver", "StreamConvert start() fail");
                mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
                return false;
            }
            LogHelper.logWarning("StreamSaver",  "filePath = " + filePath);
            LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert start() succ");
            Long startedMillis = System.currentTimeMillis();
            LogHelper.logWarning("StreamSaver", "StreamSaverStreamConvert start() succ cost " + (startedMillis - startMillis));

        }

        return true;

    }
    /**
     * Opened lazily by writeTempFile for types 11 and 2; cleared by closeTempFile and
     * closeOutputStream.
     */
    OutputStream tempOutputStream = null;
    private void closeTempFile() {
        if (null != tempOutputStream) {
            try {
                tempOutputStream.flush();
                tempOutputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogHelper.logWarning("StreamSaver", "closeTempFile");
        tempOutputStream = null;
    }

    /**
     * Copies the temp file onto the end of the final file in 4096-byte blocks and then deletes it;
     * an open, read or write error propagates to stop.
     */
    private void mergeTempFile()  throws IOException {

        FileInputStream fs = new FileInputStream(mTempPath);
        //合并到原文件后，追加方式写入，否则会覆盖原文件数据，等同于重新创建文件
        OutputStream plainFileOutputStream = new FileOutputStream(mFilePath, true);
        byte[] buff = new byte[4096];
        int readCount;
        while (-1 != (readCount = fs.read(buff))) {
            plainFileOutputStream.write(buff, 0, readCount);  //将临时文件数据读取置新文件
        }
        plainFileOutputStream.close();
        fs.close();

        //删除临时文件
        File tempFile = new File(mTempPath);
        if (tempFile.exists()) {
            boolean tempFileDeleted = tempFile.delete();
            LogHelper.logWarning("StreamSaver", "tempfile deleted:" + tempFileDeleted);
        }

    }
    /**
     * Opens without append, so each call replaces the whole file with this chunk; failures are
     * only logged.
     */
    private void writeIndexFile(byte [] pcData, int length, String mFilePath) {
        try {
            OutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(mFilePath));
            fileOutputStream.write(pcData, 0, length);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "insertIndex file not found");
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "insertIndex file not found");
        }
    }
    /**
     * Reads index 8, so the array must hold at least 9 bytes; the saved 40-byte header does.
     */
    private boolean isRtpPacket(byte[] header) {
        return header[8] == 0x04;
    }

    /**
     * The temp name is derived from the final name, e.g. "a.mp4" becomes "atemp.mp4". A path
     * without ".mp4" gets "temp" appended.
     */
    private void writeTempFile(byte [] pcData, int length, String mFilePath) {

        mTempPath = mFilePath.replace(".mp4","temp.mp4");
        if (mTempPath.equals(mFilePath)) {
            mTempPath = mFilePath + "temp";
        }

        try {
            // The path is recomputed on every call, but the stream is opened only once and stays
            // open until closeTempFile or closeOutputStream.
            if (null == tempOutputStream) {
                tempOutputStream = new BufferedOutputStream(new FileOutputStream(mTempPath));
            }
            tempOutputStream.write(pcData, 0, length);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "insertIndex file not found");
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.logWarning("StreamSaver", "insertIndex file not found");
        }
    }


    /**
     * 停止转换
     **/
    public boolean stop(SaveCallback callback) {
        // Without a handle, only an open raw file counts as a session to stop; anything else fails
        // with error 7.
        if (-1 == mTransHandle) {
            if (mIsRawMode && null != mOutputStream) {
                closeOutputStream();
                return notifySaveComplete(callback);
            }
            LogHelper.logDebug("StreamSaver", "mTransHandle = -1");
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(7);
            return false;
        }

        // A failed Stop or Release returns false and keeps the handle, so stop can be called
        // again.
        if (!StreamConvert.getInstance().Stop(mTransHandle)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
            return false;
        }

        if (!StreamConvert.getInstance().Release(mTransHandle)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
            return false;
        }


        mTransHandle = -1;

        // Flushing first puts buffered temp bytes on disk, since mergeTempFile reads the temp file
        // by path, not through this stream.
        if (mStreamType == 11 || mStreamType == 2) {//合并 temp文件
            if (null != tempOutputStream) {
                try {
                    tempOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                mergeTempFile();
            } catch (IOException e) {
                e.printStackTrace();
                File tempFile = new File(getTempPath());
                if (tempFile.exists()) {
                    boolean tempFileDeleted = tempFile.delete();
                    LogHelper.logVerbose("StreamSaver", "tempFileDeleted:" + tempFileDeleted);
                }
            }
            closeTempFile();

        }

        if (mIsRawMode) {
            closeOutputStream();
        }

        return notifySaveComplete(callback);

    }

    /**
     * A null callback counts as success; a null path fails only when a callback is given.
     */
    private boolean notifySaveComplete(SaveCallback callback) {
        if (callback != null)
        {
            if (null == mFilePath) {
                LogHelper.logDebug("StreamSaver", "mFilePath = null");
                return false;
            }
            File videoFile = new File(mFilePath);
            callback.onSaveComplete(videoFile);
        }
        return true;
    }

    /**
     * 手动切换
     */
    public boolean manualSwitch(final String filePath) {

        // A null or empty path is refused with error 7 before reaching the converter.
        if (TextUtils.isEmpty(filePath)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(7);
            return false;
        }

        if (!StreamConvert.getInstance().ManualSwitch(mTransHandle, filePath)) {
            mLastError = PlayComponentErrorTable.getInstance().getPlayError(StreamConvert.getInstance().getLastError());
            return false;
        }

        return true;

    }


    /**
     * 获取错误码
     **/
    public PlayError getLastError4() {
        return mLastError;
    }


    public String getTempPath() {
        return mTempPath;
    }

    /**
     * start4 reads this flag once, so it must be set before starting; inputData and stop also
     * check it.
     */
    public void setRawMode(boolean rawMode) {
        this.mIsRawMode = rawMode;
    }
}
