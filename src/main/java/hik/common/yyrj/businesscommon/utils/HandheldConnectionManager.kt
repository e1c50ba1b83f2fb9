/*
 * Turns Wi-Fi availability into device events for one listener at a time: setListener swaps in a
 * listener and registers the shared callback, the callback posts each gained or lost Wi-Fi network
 * to the main thread, and release unregisters the callback and ends the scan.
 */
package hik.common.yyrj.businesscommon.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

/**
 * Watches the Wi-Fi link that a handheld camera is reached over: the listener hears that a device
 * can be found while the phone is on Wi-Fi and that it is unavailable once the link is lost.
 * Watching starts with [setListener] and ends with [release].
 */
class HandheldConnectionManager(activity: Activity) {

    interface Listener {
        fun onDeviceFound()
        fun onDeviceUnavailable()
        fun onScanStarted()
        fun onScanStopped()
        fun onConnecting()
        fun onConnectFailed()
    }

    private val connectivityManager =
        activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Network callbacks arrive off the main thread, so their events are posted through this
     * handler before a listener sees them.
     */
    private val mainThread = Handler(Looper.getMainLooper())
    private var listener: Listener? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mainThread.post { listener?.onDeviceFound() }
        }

        override fun onLost(network: Network) {
            mainThread.post { listener?.onDeviceUnavailable() }
        }
    }

    fun setListener(listener: Listener) {
        // Clears any earlier registration first, since registering the same callback object twice
        // makes ConnectivityManager throw.
        release()
        this.listener = listener
        listener.onScanStarted()
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    fun release() {
        // A null listener means nothing is registered, so repeated release calls do nothing;
        // events posted before the release then find no listener and are dropped.
        val current = listener ?: return
        listener = null
        connectivityManager.unregisterNetworkCallback(callback)
        current.onScanStopped()
    }
}
