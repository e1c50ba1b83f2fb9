/*
 * Runs FileDownloader downloads inside a foreground Android service and passes each download event
 * on to a DownloadCallback held by the binder. onCreate must run before download: it sets the
 * binder's weak service reference and the listener's NotificationManager, and starts foreground
 * with notification id 20123. The inner listener posts progress and success under that same id,
 * then calls binder.listener when one is set, so events arriving with no callback attached are not
 * forwarded.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermaldownload

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import com.common.base.util.log.Logger

import hik.business.yyrj.hikthermaldeviceconfig.R

import java.lang.ref.WeakReference

class DownloadService : Service() {
    /**
     * One binder per service; onBind hands the same instance to every client, so they share one
     * listener slot and setting it replaces the previous callback.
     */
    private val binder = DownloadBinder()
    /**
     * One listener for every task started by download, so all tasks update the same notification
     * and the same callback.
     */
    private val downloadListener: DownloadListener = DownloadListener()
    private var serviceState = -1
    override fun onBind(intent: Intent?): IBinder {
        Logger.debug("DownloadService","DownloadService onBind")
        return binder
    }

    class DownloadBinder : Binder() {
        /**
         * Events are forwarded only while this is non-null.
         */
        var listener: DownloadCallback? = null
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         * The weak reference does not keep the service reachable.
         */
        lateinit var serviceRef: WeakReference<DownloadService>
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("DownloadService","DownloadService onCreate")
        // Android calls onCreate before onBind, so clients never see an unset serviceRef.
        binder.serviceRef = WeakReference(this)
        downloadListener.notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Same id that the listener's notify calls use, so those updates replace this notification
        // instead of adding new ones.
        startForeground(20123,buildNotification())
        Logger.debug("DownloadService","DownloadService onStartCommand")


    }

    /** Downloads [url] into the file [path]; each event goes to the binder's callback. */
    fun download(url: String, path: String) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(downloadListener).start()
    }

    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(this, "notification_channel")
            .setProgress(100, 0, false)
            .setSmallIcon(R.mipmap.widget_augustus_window_display_icon_record_bg)
            .setContentText("Downloading")
            .setContentTitle("DeviceUpdate Demo")
            .build()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
        // After unbinding conn, leaves foreground state and removes its notification.
        stopForeground(true)
    }

    /**
     * notifyManager is lateinit; the service assigns it in onCreate, before any download starts.
     */
    inner class DownloadListener : FileDownloadListener() {
        lateinit var notifyManager: NotificationManager
        /**
         * A builder kept apart from buildNotification and reused across callbacks, so values
         * persist: the progress set in progress() is still set when completed() changes the text.
         */
        private val notificationBuilder = NotificationCompat.Builder(
            this@DownloadService,
            "notification_channel"
        )

        // download completed
        override fun completed(task: BaseDownloadTask?) {
            notificationBuilder.setContentText(getString(R.string.device_update_download_success))
            notifyManager.notify(20123, notificationBuilder.build())
            // Leaves foreground in this service, then in FileDownloader's own service, before
            // telling the callback.
            stopForeground(true)
            FileDownloader.getImpl().stopForeground(true)
            binder.listener?.onCompleted(task)
        }

        // download failed
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            // Only logs and forwards; the notification keeps its last progress.
            Logger.debug("DownloadService", "error $e")
            binder.listener?.onError(task,e)
        }

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            binder.listener?.onPending(task,soFarBytes,totalBytes)
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            binder.listener?.onPaused(task, soFarBytes, totalBytes)
        }

        // download progress
        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            Logger.debug("DownloadService", "soFarBytes $soFarBytes")
            Logger.debug("DownloadService", "currentThread: " + Thread.currentThread())
            // Float division avoids truncating to zero: 512 of 2048 bytes gives 0.25 * 100 = 25.
            // With totalBytes 0 and soFarBytes 0 the result is NaN, which toInt turns into 0.
            val downloadprogress = (soFarBytes.toFloat() / totalBytes * 100).toInt()
            Logger.debug("DownloadService", "downloadprogress $downloadprogress")
            // Max 100 matches the percentage range computed above.
            notificationBuilder.setProgress(100, downloadprogress, false)
            notifyManager.notify(20123, notificationBuilder.build())
            binder.listener?.onProgress(task, soFarBytes, totalBytes)
        }

        override fun warn(task: BaseDownloadTask?) {
            binder.listener?.onWarn(task)
        }
    }

    companion object
}
