/*
 * Describes one measuring point on a thermal picture as mutable state that screens update as the
 * point is placed, measured, tracked, shown or selected; only id, width and height are fixed when
 * it is created.
 */
package hik.common.yyrj.businesscommon.thermometry

/**
 * A measuring point shown on a thermal picture: the id of its view, the view's layout size, the
 * point's position in view pixels (null until placed), the temperature text shown beside it and
 * its state. point and pointType are other names for position and type.
 */
class ThermalPointModel(
    val id: Int,
    val width: Int,
    val height: Int,
    var triggerOffset: Int = 0,
    var position: PointViewPosition? = null,
    var temperature: String? = null,
    var type: ThermalPointType? = null,
    var isTrack: Boolean = false,
    var showText: Boolean = true,
    var selected: Boolean = false
) {
    /**
     * Reads and writes position itself, so point and position always hold the same value.
     */
    var point: PointViewPosition?
        get() = position
        set(value) {
            position = value
        }

    var pointType: ThermalPointType?
        get() = type
        set(value) {
            type = value
        }
}
