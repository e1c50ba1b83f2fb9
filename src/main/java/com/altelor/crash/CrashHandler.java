/*
 * Writes each uncaught Java exception to its own timestamped file. init keeps the previously
 * installed default handler and installs this object in its place. On a crash, handleException
 * gathers the app version and every Build field into infos, joins them with the stack trace and
 * each cause, and writes the text through a LogBean into
 * <path>/<package>/crashs/crash_<time>.crash. The process is then killed. The saved handler runs
 * only when a handler was saved and handleException declines, which happens for a null throwable
 * or a missing path. unInit clears the path and the saved handler but leaves this object
 * installed.
 */
package com.altelor.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.altelor.send.other.LogBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG           = CrashHandler.class.getSimpleName();
    private static final int    SLEEP_TIME    = 500;

    /**
     * Charset used to turn the report text into file bytes.
     */
    private static final String ENCODE_TYPE   = "utf-8";
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Filled by collectDeviceInfo and read by logCrash. Because it is a HashMap, the key order in
     * the report is not fixed.
     */
    private Map<String, String>             infos = new HashMap<String, String>();
    /**
     * Shared by file names and the LogBean time: 17 digits covering year through milliseconds, so
     * two crashes in the same millisecond get the same name.
     */
    private SimpleDateFormat                df    = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    private Context                         context;
    public String crashFilePath;

    public CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * Must run before a crash happens. It keeps the prior default handler so a crash can be passed
     * on to it, then installs this object for every thread.
     */
    public void init(String filePath) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();      //get default handler
        Thread.setDefaultUncaughtExceptionHandler(this);                     //install this as default handler
        crashFilePath = filePath;
    }

    /**
     * With defaultHandler null, uncaughtException skips handleException entirely, so nothing is
     * recorded and the process is killed directly.
     */
    public void unInit() {
        this.defaultHandler = null;
        this.crashFilePath = null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Short-circuit: handleException runs only when a saved handler exists, and only its false
        // result sends the crash on to that handler. In every other case, including after a file
        // was written, the process is killed.
        if (defaultHandler != null && !handleException(ex)) {
            //调用默认的 crash 处理方式
            defaultHandler.uncaughtException(thread, ex);

        } else {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException runtime) {
                runtime.printStackTrace();
            }
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        if (crashFilePath == null) {
            return false;
        }

        // 获取设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashInfo2File(ex);
        // Returns true even when writing fails, because saveCrashInfo2File catches its own errors
        // and returns quietly.
        return true;
    }
    //搜集设备参数信息
    private void  collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm == null) {
                return;
            }
            // A missing package is printed and skipped; the Build fields below are still
            // collected.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = String.valueOf(pi.versionCode);
                infos.put("VersionName", versionName);
                infos.put("VersionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            String  message =  "Error occured when collect package information."+ e.getMessage();
        }
        // Reads each field declared on Build through reflection and stores its name with its
        // toString value. A field whose value is null throws inside the try and is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
                String  message =  "Error occured when collect crash information."+ e.getMessage();
            }
        }
    }
    /**
     * 保存错误信息到文件中
     */
    private void saveCrashInfo2File(Throwable ex) {
        LogBean bean = new LogBean();
        bean.level = 6;
        bean.tag = TAG;
        bean.msg = logCrash(ex);
        Date now = new Date();
        bean.timeStr = df.format(now);
        // The class, method and line come from this thread's current stack, not from ex. They
        // describe where the report is being written, not where the exception arose.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[2];
        bean.className = stackTraceElement.getClassName();
        bean.func = stackTraceElement.getMethodName();
        bean.line = stackTraceElement.getLineNumber();

        FileOutputStream fos = null;
        try {
            File file = checkFile(crashFilePath);
            // If the directories or the file cannot be made, the method returns and no report is
            // written.
            if (file == null) {
                return;
            }
            // Opens in overwrite mode; each crash normally gets a fresh name, so nothing earlier
            // is replaced.
            fos = new FileOutputStream(file);
            fos.write(bean.toString().getBytes(ENCODE_TYPE));
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            String  message = "saveCatchInfo2File() an error occured while writing file... Exception:e = "+ e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Creates one level at a time with mkdir: the path, then path/<package>, then
     * path/<package>/crashs/, and returns null on any failure. /sdcard/x yields
     * /sdcard/x/<package>/crashs/crash_<time>.crash.
     */
    private File checkFile(String logFilePath) {
        if (logFilePath != null && !"".equals(logFilePath)) {
            File file = new File(logFilePath);
            if (!file.exists()) {
                // mkdir creates only the last component, so the parent of logFilePath must already
                // exist.
                boolean isMkFile = file.mkdir();
                if (!isMkFile) {
                    return null;
                }
            }

            String newFileName = logFilePath;

            if (!newFileName.endsWith("/")) {
                newFileName = newFileName + "/";
            }

            newFileName = newFileName + context.getPackageName();
            file = new File(newFileName);

            if (!file.exists()) {
                boolean isMkFile = file.mkdir();
                if (!isMkFile) {
                    return null;
                }
            }

            //文件路径
            newFileName = newFileName + "/";
            newFileName = newFileName + "crashs";
            newFileName += "/";

            file = new File(newFileName);
            if (!file.exists()) {
                boolean isMkFile = file.mkdir();
                if (!isMkFile) {
                    return null;
                }
            }

            //文件
            newFileName = newFileName + getSingleCrashName();

            file = new File(newFileName);
            if (!file.exists()) {
                try {
                    // An IOException is printed and falls through to the exists check below, which
                    // then returns null.
                    boolean isCreateFile = file.createNewFile();
                    if (!isCreateFile) {
                        return null;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A file already present under the same name is returned as well and will be
            // overwritten.
            if (file.exists()) {
                return file;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private String getSingleCrashName() {
        Date now = new Date();
        String time = df.format(now);
        return "crash_" + time + ".crash";
    }

    private String logCrash(Throwable ex){
        StringBuilder sb = new StringBuilder();

        // Device info comes first as key=value lines, followed by the stack trace text.
        if (infos != null) {
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key);
                sb.append('=');
                sb.append(value);
                sb.append('\n');
            }
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // Each cause is printed again in full after the main trace, which already includes its own
        // Caused by sections.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());
        String result = sb.toString();
        return sb.toString();
    }
}
