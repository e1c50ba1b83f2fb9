/*
 * Appends timestamped lines to a file in the app_log folder on external storage through one shared
 * instance, and does nothing while LogHelper.getDebug() is false. writeLine opens a file when
 * needed through openFile. openFile closes any previous file, names the new one with buildFileName
 * and starts an idle timer. A new file is also opened once the current one reaches MAX_FILE_SIZE.
 * The timer calls closeFile after a minute without writes, and closeFile cancels that timer, so
 * the next writeLine opens a fresh file and timer.
 */
package app.storage;

import android.os.Environment;
import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

// 日志写入工具类，用于将指定内容写入外部存储的日志文件中（带长度控制）
public class SdLogWriter {
    /**
     * This is 2 * 1024 * 1024 = 2,097,152 bytes. The size is checked before each write, so the
     * last line written can push a file slightly past it.
     */
    private static final long MAX_FILE_SIZE = 2 *1024*1024; // 单个日志文件最大大小：2MB
    /**
     * Static and only incremented, so files created within the same second still get distinct
     * names, such as ..._APP_LOG_0.txt then ..._APP_LOG_1.txt.
     */
    private static int fileIndex = 0;          // 文件序号（用于生成不同文件名）

    private File logFile = null;               // 当前打开的日志文件
    private BufferedWriter writer = null;      // 缓冲写入流

    private SimpleDateFormat fileNameFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE); // 文件名格式化器

    private SimpleDateFormat lineTimeFormat = new SimpleDateFormat(
            "[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE); // 每行日志前缀时间格式

    private Timer timer;                       // 定时器，用于检查是否长时间未写入并关闭文件
    private volatile long lastActivityTime = SystemClock.currentThreadTimeMillis(); // 上次写入操作时的线程时间（毫秒）
    private TimerTask flushTask;               // 定时检查任务

    // 构造函数私有化，保证单例模式
    private SdLogWriter() {}

    /**
     * Returns true when the folder already exists or mkdirs creates it.
     */
    private boolean ensureFileDirectory(String folderPath) {
        File dir = new File(folderPath);
        return dir.exists() || dir.mkdirs();
    }


    // 打开或创建日志文件，并启动写入器
    private synchronized boolean openFile() {
        if(LogHelper.getDebug()==false)
            return false;

        // Closing first releases the old writer and cancels the old timer. This leaves timer null,
        // so every successful open schedules a new one below.
        closeFile(); // 先关闭之前的文件（如果已打开），避免资源泄漏

        try {
            // 设定日志存储目录路径
            String folderPath = Environment.getExternalStorageDirectory().getPath() + "/app_log/";

            // 构造日志文件对象，并创建父目录（如不存在）
            logFile = new File(folderPath, buildFileName());
            if (!logFile.exists() && !ensureFileDirectory(folderPath)) {
                // The writer stays null here, so the next writeLine attempts to open a file again.
                return false; // 创建失败
            }

            // 初始化一个带有换行支持的缓冲写入器（追加模式）
            writer = new BufferedWriter(new FileWriter(logFile, true));

            // 如果定时器尚未初始化，则开启一个新的定时任务
            if (timer == null) {
                timer = new Timer();
                flushTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 若超过 1 分钟未写入，则关闭文件
                        if ((SystemClock.currentThreadTimeMillis() - lastActivityTime) > 1 * 60 * 1000) {
                            // closeFile cancels this same timer from inside its own task; the next
                            // writeLine restarts it through openFile.
                            closeFile();
                        }
                    }
                };
                // 每隔 60 秒执行一次清理任务
                timer.schedule(flushTask, 0, 60 * 1000);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 初始化完成，允许开始写入
        LogHelper.logDebug("CustomLogWriterToSD", "创建文件成功，并开始写入...");
        return true;
    }

    // 构造唯一的日志文件名（含时间戳与索引）
    private synchronized String buildFileName() {
        return fileNameFormat.format(new Date()) + "_APP_LOG_" + (fileIndex++) + ".txt";
    }


    // 单例模式：获取 SdLogWriter 唯一实例
    public static SdLogWriter getInstance() {
        if (instance == null) {
            synchronized (SdLogWriter.class) {
                if (instance == null) {
                    instance = new SdLogWriter();
                }
            }
        }
        return instance;
    }

    private static SdLogWriter instance;// 静态单例实例，用于全局访问

    // 关闭当前日志文件和相关资源  关闭定时任务 和  关闭写入流
    public synchronized void closeFile() {
        if(LogHelper.getDebug()==false)
            return ;
        try {
            if (writer != null) {
                writer.close();     // 关闭写入流
                writer = null;      // 置空
            }
            logFile = null;         // 清空文件对象

        } catch (IOException e) {
            e.printStackTrace();
        }

        // 若定时器存在，则取消定时任务并清理引用
        if (timer!= null) {
            // openFile always assigns flushTask together with timer and this method clears both,
            // so it is non-null whenever timer is.
            flushTask.cancel();     // 取消当前任务
            flushTask = null;
            timer.cancel();         // 停止定时器
            timer = null;
        }

        // 记录文件关闭操作
        LogHelper.logDebug("CustomLogWriterToSD", "文件写入关闭成功...");
    }


    public synchronized void writeLine(String line) {
        if(LogHelper.getDebug()==false)
            return ;
        // 如果文件尚未打开或超过最大允许大小，重新打开新文件
          if (logFile == null || writer == null || logFile.length() >= MAX_FILE_SIZE) {
            // openFile returns false when debug is off, the folder cannot be made or the
            // FileWriter fails, and the line is then dropped.
            if (!openFile()) {
                return;
            }
        }

        try {
            // 添加时间戳前缀，并写入日志内容
            String timestampedLine = lineTimeFormat.format(new Date()) + line;
            writer.write(timestampedLine);
            writer.newLine(); // 换行
            // Flushing after each line puts it in the file at once instead of waiting for the
            // buffer to fill or the file to close.
            writer.flush();   // 刷新缓冲区，确保立即写入磁盘

            // 输出调试信息
            LogHelper.logDebug("CustomLogWriterToSD", "写入成功：" + line);

        } catch (Exception e) {
            // Write failures are only printed; lastActivityTime is still updated below.
            e.printStackTrace();
        }

        // 更新最后一次写入时间
        lastActivityTime = SystemClock.currentThreadTimeMillis();
    }
}
