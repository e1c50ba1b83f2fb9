/*
 * Maps pseudo-color palettes to integer codes for IEnum serialization; the codes skip 2 through 8,
 * and decoding delegates to getPseudoColorByValue_1_6.
 */
package hik.common.yyrj.businesscommon.entry

enum class PseudoColor_1_6(val value: Int) : IEnum<PseudoColor_1_6> {
    HotWhite(0), HotBlack(1), Fuse1(9), Rainbow(10),
    Fuse2(11), IronRed1(12), IronRed2(13), Puce(14),
    Color1(15), Color2(16), IceFire(17), Rain(18),
    HotRed(19), HotGreen(20), DeepBlue(21);

    override fun serialize(): Int {
        return value
    }

    override fun deserialize(i: Int): PseudoColor_1_6 {
        return getPseudoColorByValue_1_6(i)
    }
}
