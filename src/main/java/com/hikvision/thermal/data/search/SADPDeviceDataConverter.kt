/*
 * Converts a raw SADP discovery record into a SADPDevice: byte-array fields become strings through
 * LocaleCodec, numeric fields are copied across, and the numeric device type is mapped to a
 * ThermalDeviceType by deviceValueToDeviceType.
 */
package com.hikvision.thermal.data.search

import com.hikvision.sadp.SADP_DEVICE_INFO
import app.util.LocaleCodec
import hik.common.yyrj.businesscommon.login.SADPDevice
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

// SADP设备数据转换
fun getSADPDeviceData(sadpDeviceInfo: SADP_DEVICE_INFO): SADPDevice {
    // These six byte fields are cut at their first NUL before decoding; the software version and
    // IPv6 fields below are decoded from the whole array.
    val serialNoBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szSerialNO)
    val ipv4AddressBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szIPv4Address)
    val ipv4GatewayBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szIPv4Gateway)
    val ipv4SubnetMaskBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szIPv4SubnetMask)
    val macBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szMAC)
    val devDescBytes = LocaleCodec.truncateAtNul(sadpDeviceInfo.szDevDesc)
    // A byActivated value of 0 gives isActivated true; any other value gives false.
    val isActivated = sadpDeviceInfo.byActivated == 0
    val softwareVersionBytes = sadpDeviceInfo.szDeviceSoftwareVersion
    val ipv6AddressBytes = sadpDeviceInfo.szIPv6Address
    val ipv6GatewayBytes = sadpDeviceInfo.szIPv6Gateway
    val ipv6MaskLen = sadpDeviceInfo.byIPv6MaskLen
    val dhcpEnabled = sadpDeviceInfo.byDhcpEnabled
    val httpPort = sadpDeviceInfo.wHttpPort
    val serverPort = sadpDeviceInfo.dwPort

    return SADPDevice().apply {
        serialNo = LocaleCodec.netSDKByteToString(serialNoBytes)
        iPV4Address = LocaleCodec.netSDKByteToString(ipv4AddressBytes)
        port = serverPort.toInt()
        iPV4SubnetMask = LocaleCodec.netSDKByteToString(ipv4SubnetMaskBytes)
        iPV4GateWay = LocaleCodec.netSDKByteToString(ipv4GatewayBytes)
        macAddress = LocaleCodec.netSDKByteToString(macBytes)
        this.isActivated = isActivated
        softwareVersion = LocaleCodec.netSDKByteToString(softwareVersionBytes)
        iPV6Address = LocaleCodec.netSDKByteToString(ipv6AddressBytes)
        iPV6GateWay = LocaleCodec.netSDKByteToString(ipv6GatewayBytes)
        iPV6MaskLen = ipv6MaskLen
        dHCPEnable = dhcpEnabled
        this.httpPort = httpPort
        deviceType = deviceValueToDeviceType(sadpDeviceInfo.dwDeviceType)
        deviceTypeAlias = LocaleCodec.netSDKByteToString(devDescBytes)
    }
}

/**
 * Each range spans 256 values and equals a MIN..MAX pair in SearchDeviceRepository, e.g.
 * 10748928..10749183 is 0x00a40400..0x00a404ff, and the ranges don't overlap. Every other value,
 * including the two listed thermometry codes, yields THERMAL_DEVICE_NO, so 10749000 maps to the
 * single-device type and 10750465 to THERMAL_DEVICE_NO.
 */
fun deviceValueToDeviceType(deviceValue: Int): ThermalDeviceType {
    return when (deviceValue) {
        in 10748928..10749183 -> ThermalDeviceType.COMMERCIAL_VISION_SINGLE_DEVICE_NO// T系列热成像单光设备
        in 10751232..10751487 -> ThermalDeviceType.COMMERCIAL_VISION_DOUBLE_DEVICE_NO// T系列热成像双光设备
        in 10750720..10750975 -> ThermalDeviceType.COMMERCIAL_VISION_TELESCOPE_DEVICE_NO// T系列热成像望远镜设备
        in 10756096..10756351 -> ThermalDeviceType.COMMERCIAL_VISION_THERMAL_E7_SINGLE_DEVICE// T系列热成像E7单光设备
        // 10750465、11010050：测温设备
        10750465, 11010050 -> ThermalDeviceType.THERMAL_DEVICE_NO
        else -> ThermalDeviceType.THERMAL_DEVICE_NO
    }
}
