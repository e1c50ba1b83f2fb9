/*
 * The active network's transport as NetworkUtil reports it; UNKNOWN covers any other transport.
 */
package hik.common.yyrj.businesscommon.utils

/**
 * The kind of the active network; NETWORK_NO when there is none.
 */
enum class NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_UNKNOWN
}
