package hik.business.yyrj.hikthermaldeviceconfig.thermaldownload

import e.e.a.a

/**
 * Each method receives the byte counts or error exactly as the download listener gets them, and
 * the task may be null.
 */
interface DownloadCallback {
    fun onWarn(task: a?)
    fun onPending(task: a?, soFarBytes: Int, totalBytes: Int)
    fun onError(task: a?, e: Throwable?)
    fun onProgress(task: a?, soFarBytes: Int, totalBytes: Int)
    fun onPaused(task: a?, soFarBytes: Int, totalBytes: Int)
    fun onCompleted(task: a?)
}
