package hik.common.yyrj.businesscommon.thermometry

/**
 * Picture mode of a network thermal device: thermal only, thermal blended with visible light,
 * picture-in-picture, or visible light only.
 */
enum class ConfigRegion {
    MODE_THERMAL,
    MODE_FUSE,
    MODE_PIP,
    MODE_VISIBLE_LIGHT
}

/** ThermometryDevice names its picture mode so. */
typealias ThermalMode = ConfigRegion
