/*
 * Each value equals its entry's ordinal, 0 through 9, with no gaps, in declaration order.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 双光融合模式; value is the fusion mode number the device reports and takes (byFusionMode).
 */
enum class DualOpticalFusion(val value: Int) {
    ThermalImaging(0),
    Fuse(1),
    Pip(2),
    VisibleLight(3),
    FuseBlackWhite(4),
    Meadow(5),
    Desert(6),
    Snowfield(7),
    Ocean(8),
    City(9)
}
