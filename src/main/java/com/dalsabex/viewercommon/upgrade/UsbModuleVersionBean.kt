package com.dalsabex.viewercommon.upgrade

/**
 * UVC Module version
 */
data class UsbModuleVersionBean(
    // 固件版本
    var firmwareVersion: String = "",
    // Fpga版本
    var fpgaVersion: String = "",
    // 构建日期 YYYYMMDD
    var buildDate: String = "",
    // 设备标识 0953560101 0953560104
    var deviceId: String = "",
)
