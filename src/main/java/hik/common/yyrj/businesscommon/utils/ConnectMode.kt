/*
 * Plain enum with three constants and no fields or methods of its own.
 */
package hik.common.yyrj.businesscommon.utils

/**
 * 连接类型：连接设备的热点 ，连接互联网，断开网络
 */
enum class ConnectMode {
    CONNECT_DEVICE,
    NETWORK,
    NONE;
}
