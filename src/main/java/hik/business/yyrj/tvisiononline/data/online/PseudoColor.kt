/*
 * Numbers run 0 to 21 with no gaps, and each equals its entry's ordinal. Names ending in Old sit
 * at 2 and 3; the names of those entries recur without Old at 19 and in Fuse1 and Fuse2.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 伪彩类型 of the network camera; value is the palette number the device reports and takes
 * (byPaletteMode). 4 to 8 have no name of their own.
 */
enum class PseudoColor(val value: Int) {
    HotWhite(0),
    HotBlack(1),
    FuseOld(2),
    HotRedOld(3),
    Num4(4),
    Num5(5),
    Num6(6),
    Num7(7),
    Num8(8),
    Fuse1(9),
    Rainbow(10),
    Fuse2(11),
    IronRed1(12),
    IronRed2(13),
    Puce(14),
    Color1(15),
    Color2(16),
    IceFire(17),
    Rain(18),
    HotRed(19),
    HotGreen(20),
    DeepBlue(21)
}
