package hik.common.yyrj.businesscommon.thermometry

/** The network-device screens name ThermometryPresetInfo so. */
typealias ThermometryPresetInfo2 = ThermometryPresetInfo
