/*
 * Declares the callback for file-download events: warning, pending, error, progress, paused and
 * completed, each taking the task and, where relevant, byte counts.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermaldownload

import com.liulishuo.filedownloader.BaseDownloadTask

interface DownloadCallback {
    fun onWarn(task: BaseDownloadTask?)
    fun onPending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    fun onError(task: BaseDownloadTask?, e: Throwable?)
    fun onProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    fun onPaused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    fun onCompleted(task: BaseDownloadTask?)
}
