/*
 * Holds a region's id, type and fixed temperature figures, with min and max point positions
 * reassignable.
 */
package hik.common.yyrj.businesscommon.thermometry

class ThermometryRegion constructor(
    val regionId: Int,
    val regionType: Int,
    var minPointPosition: PointViewPosition,
    var maxPointPosition: PointViewPosition,
    val minTemperature: Float,
    val maxTemperature: Float,
    val averageTemperature: Float
)
