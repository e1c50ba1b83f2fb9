package hik.common.yyrj.businesscommon.thermometry

/**
 * Temperature Measurement Zone
 */
class ThermometryBox(
    var x: Int = -2,
    var y: Int = -2,
    private val shape: ShapeType,
    var range: NormalizedRect? = null,
    val width: Int = 0,
    var height: Int = 0,
    var boxName: String = ""
)
