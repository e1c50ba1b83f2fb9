/*
 * Mutable record of one device's user handle, serial, optional name and capability lists, and
 * current view settings, which start at low brightness, contrast 1, 1x zoom, thermal imaging
 * fusion and hot white.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * As a data class, equality and copy cover every field.
 */
data class ThermometryDevice (
        /** 用户标识 */
        var userId: Int,
        /** 序列号 */
        var fullSerial: String,
        /** 设备名 */
        var deviceName: String? = null,
        /** 支持的双光融合 */
        var supportFusions: List<DualOpticalFusion>? = null,
        /** 支持的伪彩模式 */
        var supportPseudos: List<PseudoColor>? = null,
        /** 亮度 */
        var brightness: Brightness = Brightness.Low,
        /** 对比度 */
        var contrast: Int = 1,
        /** 缩放 */
        var zoomScale: ZoomScale = ZoomScale.ScaleOne,
        /** 双光融合 */
        var dualOpticalFusion: DualOpticalFusion = DualOpticalFusion.ThermalImaging,
        /** 伪彩模式 */
        var pseudoColor: PseudoColor = PseudoColor.HotWhite
)
