/*
 * Wraps one discovered SADP device, giving a display name and a shortened serial.
 */
package com.hikvision.thermal.presentation.searchandlogin

import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.DeviceInfo
import hik.common.yyrj.businesscommon.login.SADPDevice

class SearchedDeviceItem(private val settingConfig: SadpDeviceStore, val sadpDevice: SADPDevice) {
    val deviceName: String
        get() {
	        
	        // Looked up on every read; the first stored entry with a matching serial wins.
	        val deviceInfo: DeviceInfo? =
	            settingConfig.getDeviceInfoList().find { it.serialNo == sadpDevice.serialNo }
            return deviceInfo?.deviceName.run {
                if (isNullOrEmpty())  "" else  this
            }
        }
    
    val shortSerialNo: String
        get() =
            sadpDevice.serialNo?.run {
                // Keeps the last nine characters. For example, a 12-character serial yields
                // characters 4 to 12, and shorter serials stay whole.
                if (length >= 9) substring(this.length - 9) else this
            } ?: ""

    companion object
}
