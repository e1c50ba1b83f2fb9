package hik.common.yyrj.businesscommon.thermometry

/**
 * A rectangle given by its edges as fractions (or thousandths) of the picture it lies on, so it
 * keeps its place whatever size the picture is drawn at.
 */
data class NormalizedRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
