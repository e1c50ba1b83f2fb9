/*
 * Holds one device record with its network addressing, identity, activation state and login
 * details. Every field is mutable and has a default, so an empty instance can be built and then
 * filled in. The @field:JsonProperty annotation makes Jackson read and write isActivated under the
 * JSON key "activated".
 */
package hik.common.yyrj.businesscommon.login

import com.fasterxml.jackson.annotation.JsonProperty
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

/**
 * Equality, hashCode and copy cover every constructor field, so two records that differ only in
 * password or sadpDeviceStatus are unequal.
 */
data class SADPDevice(
    //IPv4地址 如:192.168.1.28
    var iPV4Address: String = "",
    //IPv4网关 如:192.168.1.1
    var iPV4GateWay: String? = null,
    //IPv4子网掩码 如:255.255.255.0
    var iPV4SubnetMask: String? = null,
    //IPv6地址
    var iPV6Address: String? = null,
    //IPv6网关
    var iPV6GateWay: String? = null,
    //IPv6子网掩码长度
    var iPV6MaskLen: Int = 0,
    //mac地址
    var macAddress: String? = null,
    //设备序列号
    var serialNo: String? = null,
    //设备类型
    var deviceType: ThermalDeviceType? = null,
    //别名
    var deviceTypeAlias: String? = null,
    //端口号 默认是8000
    var port: Int = 8000,
    //是否激活
    @field:JsonProperty("activated")
    var isActivated: Boolean = false,
    // DHCP
    var dHCPEnable: Int = 0,
    // http 端口号
    var httpPort: Int = 0,
    //软件版本
    var softwareVersion: String? = null,
    var userName: String = "admin",
    var password: String = "",
    var sadpDeviceStatus: SadpDeviceStatus = SadpDeviceStatus.NotActive
)
