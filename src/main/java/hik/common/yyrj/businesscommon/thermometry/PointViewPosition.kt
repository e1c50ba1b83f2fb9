package hik.common.yyrj.businesscommon.thermometry

/**
 * A point in view coordinates (pixels); both values can be moved in place.
 */
data class PointViewPosition(
    var x: Float,
    var y: Float
)
