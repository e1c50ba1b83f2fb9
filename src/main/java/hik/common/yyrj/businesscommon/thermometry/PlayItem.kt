package hik.common.yyrj.businesscommon.thermometry

/**
 * A vertex of a measuring region in the device's normalised coordinates (fX, fY of its region
 * positions); id orders regions by their first vertex.
 */
data class PlayItem(
    var x: Float,
    var y: Float,
    var id: Int = 0
)
