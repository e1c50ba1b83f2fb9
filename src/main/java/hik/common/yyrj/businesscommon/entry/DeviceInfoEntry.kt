/*
 * Holds one device's address, port, login, reported identity, type, abilities and talk and
 * connection flags, all mutable.
 */
package hik.common.yyrj.businesscommon.entry

import androidx.annotation.Keep
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbility
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

/**
 * Kept from code shrinking; because every parameter has a default, Kotlin also generates a
 * no-argument constructor.
 */
@Keep
data class DeviceInfoEntry(
    var ipAddress: String = "",
    var port: Int = 8000,
    var userName: String = "",
    var psw: String = "",
    var hanlder: Int = -1,
    var channelNo: Int = -1,
    var deviceName: String = "",
    var deviceTypeDescription: String = "",
    var buildVersion: String = "",
    var serialNo: String = "",
    var deviceType: ThermalDeviceType? = null,
    var deviceInfoAbility: DeviceAbility? = null,
    var supportAudioTalk: Boolean = false,
    var connect: Boolean = false
)
