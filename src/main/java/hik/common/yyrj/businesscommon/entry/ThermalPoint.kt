package hik.common.yyrj.businesscommon.entry

/**
 * A measuring point of a preset: the device's 16-bit coordinates, as in its rule positions.
 */
data class ThermalPoint(
    var x: Short,
    var y: Short
)
