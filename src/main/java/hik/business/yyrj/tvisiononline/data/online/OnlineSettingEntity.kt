/*
 * Holds the online view's current settings as mutable values, starting at brightness 0, contrast
 * 1, zoom 0, ThermalImaging and HotWhite.
 */
package hik.business.yyrj.tvisiononline.data.online

data class OnlineSettingEntity(
    // 亮度
    var brightness: Int = 0,
    // 对比度
    var contrast: Int = 1,
    // 电子缩放
    var zoomScale: Int = 0,
    // 双光融合设置
    var dualOpticalFusion: DualOpticalFusion = DualOpticalFusion.ThermalImaging,
    // 伪彩设置
    var pseudoColor: PseudoColor = PseudoColor.HotWhite
)
