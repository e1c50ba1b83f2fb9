package hik.common.yyrj.businesscommon.thermometry

/**
 * Temperature Label Parameters
 */
class TemperatureLabel(
    val x: Int = -2,
    val y: Int = -2,
    val descriptionContent: String,
    val visible: Boolean,
    private val range: NormalizedRect? = null,
    val enabled: Boolean = true,
    var value: Int = 0
)
