package hik.common.yyrj.businesscommon.thermometry

/** The network-device screens name ThermometryDevice so. */
typealias ThermometryDevice2 = ThermometryDevice
