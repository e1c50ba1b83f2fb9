/*
 * Process-wide logging front end built as a singleton that is created the first time getInstance
 * is called. The context and log directory stored by init are read by every later setup, upload
 * and crash check. The static d/e/f/i/v/w calls forward straight to Log, so where their output
 * goes depends on which Xlog implementation enableConsoleLogger or initWriteLogger last installed.
 * Setup methods return int status codes, 400 for success and 401–404 for failures, and a repeat
 * call after success returns 400 without redoing work. terminate undoes the file writer and crash
 * monitoring but leaves init's state in place.
 */
package com.altelor;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.altelor.crash.CrashHandler;
import com.altelor.send.FileUtils;
import com.altelor.send.SendLogCallback;
import com.altelor.send.UploadServer;
import com.altelor.util.ToolUtils;
import com.altelor.xlog.Log;
import com.altelor.xlog.Xlog;

import java.io.File;

public final class GLog {
    /**
     * Cap of 10 MiB (10 × 1024 × 1024 = 10485760 bytes) for one log file. init applies it, and
     * setMaxFileSize falls back to it for sizes out of range.
     */
    private static final long MAX_FILE_SIZE = 10485760L;

    private Context mContext;

    private InnerGLog mInnerGLog;
    private static final String TAG = "GLogConfig";
    private String logFilePath;
    private boolean isInit;
    private boolean isInitWrite;  //是否初始化写日志
    private boolean isInitCrash;  //是否初始化崩溃监控
    private CrashHandler mCrashHandler;
    /**
     * Holds the last level passed to Log.setLevel, after setLogLevel has clamped it.
     */
    private int mLogLevel = 0;
    /**
     * Remembered so initWriteLogger can reapply the console setting after it installs a fresh Xlog
     * implementation.
     */
    private boolean enableLogcat;

    private String cachePath = null;
    /**
     * Compress mode chosen in initWriteLogger; every later appenderFlush call passes it, and it
     * stays false if writing was never initialized.
     */
    private boolean appenderModeBoolean = false;

    /**
     * The JVM initializes this holder class, and so creates the instance, only when getInstance
     * first reads mInstance, and it does so exactly once.
     */
    private static class singletonHolder {
        public static GLog mInstance = new GLog();
    }
    static {
        // Load order is kept as written: stlport_shared first, then altelor, then marsxlogC, so each
        // library is loaded after the one listed before it.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("altelor");
        System.loadLibrary("marsxlogC");
    }

    public static GLog getInstance() {
        return singletonHolder.mInstance;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.f(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Non-static so its upload methods read the outer logFilePath at call time. mUploadServer
     * stays null until init(Context) runs, and until then every method here does nothing.
     */
    class InnerGLog {
        public UploadServer mUploadServer = null;

        private void init(Context context) {
            mUploadServer = new UploadServer(context);
        }

        public void setSecretKey(String secretKey) {
            if (mUploadServer != null) {
                mUploadServer.setSecretKey(secretKey);
            }
        }

        /**
         * 压缩上传指定路径的日志文件
         *
         * @param callback   ：回调
         */
        public void uploadAppLog(String uploadUrl, SendLogCallback callback) {

            // The two upload methods differ only in the final flag passed with the same
            // logFilePath: true here, false in uploadAppCrash.
            if (mUploadServer != null) {
                mUploadServer.uploadAppLog(uploadUrl, callback, logFilePath, true);
            }
        }

        public void uploadAppCrash(String uploadUrl, SendLogCallback callback) {
            if (mUploadServer != null) {
                mUploadServer.uploadAppLog(uploadUrl, callback, logFilePath, false);
            }
        }
    }


    /**
     * Status codes returned by the setup methods. Success is 400, not 0, so callers must compare
     * against these values.
     */
    private static final int SUCCESS = 400;
    private static final int CONTEXT_IS_NULL  = 401;
    private static final int FILE_PATH_IS_NULL = 402;
    private static final int NO_EXIST_SDCARD = 403;
    private static final int LOG_MAX_TIME_ERROR = 404;

    private GLog() {
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED; any other state counts as no
     * card.
     */
    private boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化日志配置信息
     */
    public int init(Context context, String filePath) {
        // Checks run in this order, so a null context returns 401 even when storage is missing.
        // Nothing is stored until all checks pass, so a failed call leaves the instance
        // uninitialized and can be retried.
        if (isInit) { //已经初始化
            return SUCCESS;
        }

        if (context == null) {
            return CONTEXT_IS_NULL;
        }

        if (!ExistSDCard()) {
            return NO_EXIST_SDCARD;
        }

        if (TextUtils.isEmpty(filePath)) {
            return FILE_PATH_IS_NULL;
        }
        mContext = context;
        logFilePath = filePath;

        mInnerGLog = new InnerGLog();
        mInnerGLog.init(mContext);

        // Each session starts at the 10 MiB cap; a later setMaxFileSize call can lower it.
        setMaxFileSize(MAX_FILE_SIZE);

        isInit = true;

        return SUCCESS;
    }

    /**
     * 初始化日志配置信息：可以设置日志保存的时间，最大保存时间为10天(240h)，不可设置超过10天
     *
     * @param hour     最大日志保存时长（>0 ，并且<= 240h）
     */
    public int init(Context context, String filePath, long hour) {
        if (isInit) { //已经初始化
            return SUCCESS;
        }

        if (context == null) {
            return CONTEXT_IS_NULL;
        }

        if (!ExistSDCard()) {
            return NO_EXIST_SDCARD;
        }

        if (TextUtils.isEmpty(filePath)) {
            return FILE_PATH_IS_NULL;
        }

        // Runs after the context, storage and path checks. An out-of-range hour returns 404 before
        // any field is stored, while a valid hour has already been applied to Xlog by this call.
        if (setKMaxLogLiveTime(hour) == LOG_MAX_TIME_ERROR) {
            return LOG_MAX_TIME_ERROR;
        }
        mContext = context;
        logFilePath = filePath;

        mInnerGLog = new InnerGLog();
        mInnerGLog.init(mContext);

        setMaxFileSize(MAX_FILE_SIZE);

        isInit = true;

        return SUCCESS;
    }


    /**
     * 设置可写入文件日志的最大保存时长
     *
     * @param hour (单位：h)（>0 ，并且<= 240h）
     */
    private int setKMaxLogLiveTime(long hour) {
        // Accepts 1 to 240 hours and passes seconds to Xlog. For example, 24 h gives 24 × 60 × 60
        // = 86400, and the maximum of 240 h gives 864000.
        if (hour <= 0 || hour > 240) {
            return LOG_MAX_TIME_ERROR;

        } else {
            Xlog.setKMaxLogLiveTime(hour * 60 * 60);

            return SUCCESS;

        }
    }

    /**
     * 设置日志输出到 logcat 开关
     *
     * @param enabled: true 表示开启
     *                 false 表示关闭
     */
    public void enableConsoleLogger(boolean enabled) {
        // Installs a new Xlog implementation on every call, so the console can be toggled even
        // before initWriteLogger.
        Log.setLogImp(new Xlog());
        Xlog.setConsoleLogOpen(enabled);
        enableLogcat = enabled;
    }

    /**
     * 设置日志文件的最大大小
     *
     * @param maxFileSize：单位：byte
     */
    public void setMaxFileSize(long maxFileSize) {
        // Out-of-range sizes fall back to the cap instead of failing. Both 0 and 20971520 set
        // 10485760, while 1048576 passes through unchanged.
        if (maxFileSize <= 0 || maxFileSize > MAX_FILE_SIZE) {
            Xlog.setMaxFileSize(MAX_FILE_SIZE);
        } else {
            Xlog.setMaxFileSize(maxFileSize);
        }
    }

    /**
     * 设置加密日志的密钥
     */
    public void setSecretKey(String secretKey) {
        // Does nothing until init has created mInnerGLog.
        if (mInnerGLog != null) {
            mInnerGLog.setSecretKey(secretKey);
        }
    }

    /**
     * 设置输出到文件开关
     */
    public int initWriteLogger(String cacheName, boolean isCompressMode) {

        if (isInitWrite) {
            return SUCCESS;
        }
        // Depends on a successful init, which is the only place mContext and logFilePath are set.
        if (mContext == null) {
            return CONTEXT_IS_NULL;
        }
        if (TextUtils.isEmpty(logFilePath)) {
            return FILE_PATH_IS_NULL;
        }

        if (TextUtils.isEmpty(cacheName)) {
            cacheName = "log";
        }

        // The cache directory sits under the app's private files directory. Log files go to
        // <logFilePath>/<package>/logs, so a path of /sdcard/x gives /sdcard/x/<package>/logs.
        cachePath = mContext.getFilesDir() + "/Glog";
        appenderModeBoolean = isCompressMode;
        // The two calls differ only in the second argument: 1 when compress mode is requested, 0
        // otherwise.
        if (appenderModeBoolean) {
            Xlog.appenderOpen(0, 1, cachePath, logFilePath+ File.separator + mContext.getPackageName() + File.separator + "logs", cacheName, "60976bffe2f0115965fe018cd8af8aa6a9e791d40e422c17ce4c920b811e645c9bd91626e5a89cbdf8ab524367f67ec429599adc3fa842311ff10b23b835916f");
        } else {
            Xlog.appenderOpen(0, 0, cachePath, logFilePath+ File.separator + mContext.getPackageName() + File.separator + "logs", cacheName, "60976bffe2f0115965fe018cd8af8aa6a9e791d40e422c17ce4c920b811e645c9bd91626e5a89cbdf8ab524367f67ec429599adc3fa842311ff10b23b835916f");
        }
        // The new implementation is given the console flag saved by enableConsoleLogger, so an
        // earlier console choice survives this call.
        Log.setLogImp(new Xlog());
        Xlog.setConsoleLogOpen(enableLogcat);
        isInitWrite = true;

        return SUCCESS;
    }

    /**
     * 开始崩溃监控
     */
    public int startCrashMonitoring() {

        if (isInitCrash) {
            return SUCCESS;
        }

        // Like initWriteLogger, this needs init to have stored the context and path.
        if (mContext == null) {
            return CONTEXT_IS_NULL;
        }

        if (TextUtils.isEmpty(logFilePath)) {
            return FILE_PATH_IS_NULL;
        }

        // The Java handler writes crash files to <logFilePath>/<package>/crashs/. That is the
        // directory created below for native crash output and the one isAppExistNewCrash inspects.
        mCrashHandler = new CrashHandler(mContext);
        mCrashHandler.init(logFilePath);

        String cppCrashFilePath = logFilePath + File.separator + mContext.getPackageName() + File.separator + "crashs";
        File file = new File(cppCrashFilePath);
        if (!file.exists()) {
            boolean isMakeDir = file.mkdirs();
            // A failed mkdirs is only logged; native crash capture is still switched on.
            if (!isMakeDir) {
               Log.d(TAG, "startCrashMonitoring file.mkdirs() is false");
            }
        }
        Xlog.openCppCrush(true, cppCrashFilePath, mContext.getPackageName());
        isInitCrash = true;

        return SUCCESS;
    }


    /**
     * 日志的写入的快照
     */
    public void flushCurrentLogFile() {
        Log.appenderFlush(appenderModeBoolean);
    }

    /**
     * 结束所有日志配置
     */
    public void terminate() {
        // Clearing the flags lets initWriteLogger and startCrashMonitoring run again after
        // terminate. init stays done, so the context and path survive.
        if (isInitWrite) {
            Log.appenderFlush(appenderModeBoolean);
            Log.appenderClose();
            isInitWrite = false;
        }
        if (isInitCrash) {
            if (mCrashHandler != null) {
                mCrashHandler.unInit();
            }
            if(mContext != null){
                Xlog.openCppCrush(false, logFilePath, mContext.getPackageName());
            }
            isInitCrash = false;
        }

        // Ends with a fresh Xlog, console output off and enableLogcat cleared. A later
        // initWriteLogger therefore keeps the console off unless enableConsoleLogger(true) is
        // called again.
        enableConsoleLogger(false);
    }

    /**
     * 压缩上传指定路径的日志文件
     *
     * @param callback   ：回调
     */
    public void uploadLogFiles(String uploadUrl, SendLogCallback callback) {

        // Flushes first so entries written so far are in the files before the upload reads them.
        Log.appenderFlush(appenderModeBoolean);

        if (mInnerGLog != null) {
            mInnerGLog.uploadAppLog(uploadUrl, callback);
        }
    }

    /**
     * 删除所有日志文件
     */
    public boolean removeAllLogFiles() {
        // Terminates first so the writer and crash handlers are closed before the tree under
        // logFilePath is deleted. Returns true when there is no path or the directory does not
        // exist.
        terminate();
        if (!ToolUtils.isEmptyCharSequence(logFilePath)) {
            File file = new File(logFilePath);
            if (file.exists()) {
                return FileUtils.deleteDir(file);
            }
        }

        return true;
    }
    

    /**
     * 设置日志保留的等级
     *
     * @param level : 0~5，其他值按 6 处理
     */
    public void setLogLevel(int level) {
        // Levels 0–5 pass through unchanged; anything else, for example -1 or 9, becomes 6.
        if (level < 0 || level > 5) {
            mLogLevel = 6;
        } else {
            mLogLevel = level;
        }
        Log.setLevel(mLogLevel, true);
    }

    /**
     * 压缩上传崩溃日志文件到服务器
     */
    public void upLoadCrashReport(String uploadUrl, SendLogCallback callback) {
        if (mInnerGLog != null) {
            mInnerGLog.uploadAppCrash(uploadUrl, callback);
        }
    }


    /**
     * 判断app是否存在崩溃日志
     */
    public boolean isAppExistNewCrash() {
        // Reports no crash until init has run.
        if (mInnerGLog == null) {
            return false;
        }

        if (mContext == null) {
            return false;
        }

        if (TextUtils.isEmpty(logFilePath)) {
            return false;
        }

        String crashConfigDirPath = logFilePath;
        // Builds <logFilePath>/<package>/crashs/ whether or not the path ends in a slash:
        // /sdcard/x and /sdcard/x/ both give /sdcard/x/<package>/crashs/.
        if (!crashConfigDirPath.endsWith("/")) {
            crashConfigDirPath = crashConfigDirPath + "/";
        }

        crashConfigDirPath = crashConfigDirPath + mContext.getPackageName();
        crashConfigDirPath = crashConfigDirPath + "/crashs/";

        File file = new File(crashConfigDirPath);

        // True only when the directory exists, its length is non-zero and it lists at least one
        // entry. A null result from listFiles counts as no entries.
        if (file.exists() && file.length() != 0) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {
                return true;

            } else {
                return false;
            }

        } else {
            return false;
        }
    }
}
