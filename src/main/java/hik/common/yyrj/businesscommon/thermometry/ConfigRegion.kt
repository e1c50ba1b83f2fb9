/*
 * Both aliases name this same enum, so a ThermalMode value and a ThermalMode2 value compare equal
 * and switch on the same six constants.
 */
package hik.common.yyrj.businesscommon.thermometry

/**
 * Picture mode of a network thermal device: thermal only, thermal blended with visible light,
 * picture-in-picture, or visible light only; the live view's second menu adds the two blend modes.
 */
enum class ConfigRegion {
    MODE_THERMAL,
    MODE_FUSE,
    MODE_PIP,
    MODE_VISIBLE_LIGHT,
    MODE_BLEND_ONLINE,
    MODE_BLEND
}

/** ThermometryDevice names its picture mode so. */
typealias ThermalMode = ConfigRegion

/** The network live view's second menu names its picture mode so. */
typealias ThermalMode2 = ConfigRegion
