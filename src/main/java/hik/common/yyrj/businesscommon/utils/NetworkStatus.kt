/*
 * Plain enum with three constants and no fields or methods of its own.
 */
package hik.common.yyrj.businesscommon.utils

/**
 * 连接互联网，是否连接设备网络
 */
enum class NetworkStatus {
    CONNECT_DEVICE,
    NETWORK_CURRENT,
    NETWORK_WIFI;
}
