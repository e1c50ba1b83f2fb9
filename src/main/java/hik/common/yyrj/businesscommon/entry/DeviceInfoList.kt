/*
 * Wraps a list of LocalDeviceUpdateInfo entries in one object.
 */
package hik.common.yyrj.businesscommon.entry

data class DeviceInfoList (
    var localDeviceUpdateInfoList:List<LocalDeviceUpdateInfo>
)
