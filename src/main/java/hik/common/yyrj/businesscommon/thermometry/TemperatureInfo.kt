package hik.common.yyrj.businesscommon.thermometry

/**
 * Max, min and average temperature of an area
 */
data class TemperatureInfo(var maxTemperature: Float, var minTemperature: Float, var avgTemperature: Float)
