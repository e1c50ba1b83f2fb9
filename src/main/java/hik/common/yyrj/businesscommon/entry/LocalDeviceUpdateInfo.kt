/*
 * Holds one firmware upgrade record as a mutable data class: package checksum, device type and
 * serial number, firmware code and language, local and download locations, and the version and
 * newVersion strings.
 */
package hik.common.yyrj.businesscommon.entry

data class LocalDeviceUpdateInfo(
    /**
     * 固件的md5
     */
    var md5: String = "",
    /**
     * 设备类型
     */
    var devType: String? = "",
    /**
     * 设备序列号
     */
    var serialNo: String? = null,
    /**
     * 固件编码
     */
    var firmcode: String = "",
    /**
     * 固件语言
     */
    var language : String = "",
    /**
     * 升级包下载后存放本地的路径
    */
    var localUrl: String = "",
    /**
     * 升级包下载地址
     */
    var serverUrl : String = "",
    /**
     * 固件版本
     */
    var version: String = "",
    var newVersion: String = ""
)
