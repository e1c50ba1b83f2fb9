/*
 * Carries a device's serial number and name, both nullable and null by default.
 */
package hik.common.yyrj.businesscommon.entry

data class DeviceInfo(
    var serialNo: String?=null,
    var deviceName: String?=null
)
