package hik.common.yyrj.businesscommon.entry

/*
* 温度测温的范围
* */
class ThermalRange constructor(
    val leftTop: ThermalPoint,
    val rightTop: ThermalPoint,
    val leftBottom: ThermalPoint,
    val rightBottom: ThermalPoint
)
