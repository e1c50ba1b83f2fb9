/*
 * Abstraction the repository's background task calls to read device info.
 */
package hik.common.yyrj.businesscommon.usb

import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry

interface HcusbApi {
    fun fetchDeviceInfo(): HcusbOutcome<DeviceInfoEntry>
}
