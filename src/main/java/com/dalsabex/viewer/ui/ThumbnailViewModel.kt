/*
 * Loads a thumbnail path from the album repository on the IO scheduler and publishes it on the
 * main thread as a Result through thumbnailResult, or publishes the error in the same way. It also
 * picks a dated log file in the public Downloads folder and appends tab-separated max, min and
 * centre readings to it. Rows are numbered with a counter kept through MmkvUtils under
 * TempLogWriteTag. Callers pass the path from buildTodayLogPath to appendTempLog. The load
 * subscription is disposed when the ViewModel is cleared.
 */
package com.dalsabex.viewer.ui

import android.content.Context
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.thermal.album.data.AlbumRepository
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.viewercommon.result.Result
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 缩略图ViewModel
 * 管理缩略图数据和日志记录的ViewModel，支持缩略图加载和温度日志记录
 * @param albumRepository 相册仓库，用于获取缩略图文件路径
 */
class ThumbnailViewModel(private val albumRepository: AlbumRepository) : ViewModel() {

    private val _thumbnailPath = MutableLiveData<String>()
    private val thumbnailPath: LiveData<String> = _thumbnailPath

    /**
     * Holds the load subscriptions so that onCleared can dispose them and stop callbacks once the
     * ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    private val _thumbnailResult = MutableLiveData<Result<String>>()
    val thumbnailResult: LiveData<Result<String>> = _thumbnailResult

    /**
     * 加载缩略图文件路径
     * @param context 上下文
     */
    fun loadThumbnails(context: Context) {
        // A repository call that takes longer than 15 seconds ends in onError with a timeout,
        // which reaches observers as an Error result.
        albumRepository.getThumbnailPath(context)
            .timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(thumbnailsFilePath: String) {
                    _thumbnailResult.setValue(Result.Success("success", thumbnailsFilePath))
                }

                override fun onError(e: Throwable) {
                    // Errors carry code 0, and an empty message when the throwable has none.
                    _thumbnailResult.setValue(Result.Error(0, e.message ?: ""))
                }
            })
    }

    /**
     * 构建今日日志文件路径
     * @return 日志文件完整路径
     */
    fun buildTodayLogPath(): String {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val today = df.format(Date())
        val logFileName = "$today.txt"
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Every file in Downloads whose name starts with today's date counts, whatever its
        // extension. listFiles returns null if the folder cannot be listed.
        val logFiles = downloadsDir.listFiles { file -> isFileForDate(today, file) }
        // With two matching files the name is today's date plus "(2).txt". With none, or a null
        // listing, it is the plain date plus ".txt".
        return if (logFiles == null) {
            downloadsDir.absolutePath + "/" + logFileName
        } else if (logFiles.isNotEmpty()) {
            val todayLogName = "$today(${logFiles.size}).txt"
            downloadsDir.absolutePath + "/" + todayLogName
        } else {
            downloadsDir.absolutePath + "/" + logFileName
        }
    }

    /**
     * 追加临时日志记录
     * @param tempLogFileName 日志文件路径
     * @param max 最高温度
     * @param cen 中心温度
     * @param min 最低温度
     */
    fun appendTempLog(tempLogFileName: String, max: Float, cen: Float, min: Float) {
        val logFile = File(tempLogFileName)
        // A missing file restarts numbering at 1 even if a stored counter exists, so a new log
        // file always begins with the header.
        var writeTag = 1
        if (logFile.exists() && logFile.isFile) {
            writeTag = MmkvUtils.getInt("TempLogWriteTag", 1)
        }
        val writer = FileWriter(logFile, true)
        if (writeTag == 1) {
            // The header names max, min, cen, which matches the column order of each row below but
            // not the parameter order.
            writer.write("次数\t max\t min\t cen\n")
        }
        val contentBuilder = StringBuilder()
        contentBuilder.append("${writeTag}\t ${max}\t ${min}\t ${cen}\n")
        val content = contentBuilder.toString()
        writer.write(content)
        // The next call reads this value only if the file exists by then. For example, the first
        // write stores 2, so the second call writes row 2 without a header.
        MmkvUtils.putInt("TempLogWriteTag", writeTag + 1)
        writer.flush()
        writer.close()
    }

    /**
     * 检查文件是否为指定日期的日志文件
     * @param date 日期字符串
     * @param file 文件对象
     * @return 是否为指定日期的文件
     */
    private fun isFileForDate(date: String, file: File): Boolean {
        val stringBuider = StringBuilder()
        stringBuider.append("包含文件: $file")
        val sbStr = stringBuider.toString()
        if (file.name.startsWith(date)) {
            val stringBuider = StringBuilder()
            stringBuider.append("符合条件的文件: ${file.name}")
            val sbStr = stringBuider.toString()
            return true
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
