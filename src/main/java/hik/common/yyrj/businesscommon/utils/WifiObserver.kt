/*
 * Callbacks for a watched Wi-Fi network appearing and disappearing.
 */
package hik.common.yyrj.businesscommon.utils

/**
 * Told by NetworkManager when the requested Wi-Fi network becomes available or is lost.
 */
interface WifiObserver {

    fun onAvailable()

    fun onLost()
}
