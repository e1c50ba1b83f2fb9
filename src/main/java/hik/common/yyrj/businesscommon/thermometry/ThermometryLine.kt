/*
 * Holds a fixed index with two reassignable point positions, min and max.
 */
package hik.common.yyrj.businesscommon.thermometry

class ThermometryLine constructor(
    val index: Int,
    var minPointPosition: PointViewPosition,
    var maxPointPosition: PointViewPosition
)
