/*
 * Assigns each pseudo-color palette an integer code. Codes 2 to 8 are unused, so the codes differ
 * from the ordinals. serialize returns the code, and deserialize defers the lookup to
 * getPseudoColorByValue.
 */
package hik.common.yyrj.businesscommon.entry

// 伪彩类型
enum class PseudoColor(val value: Int) : IEnum<PseudoColor> {
    HotWhite(0),        //白热
    HotBlack(1),        //黑热
    Fuse1(9),           //熔合1
    Rainbow(10),        //彩虹1
    Fuse2(11),
    IronRed1(12),
    IronRed2(13),
    Puce(14),
    Color1(15),
    Color2(16),
    IceFire(17),
    Rain(18),
    HotRed(19),         //热铁
    HotGreen(20),       //医疗
    DeepBlue(21);       //深蓝

    override fun serialize(): Int {
        return value
    }

    override fun deserialize(value: Int): PseudoColor {
        return getPseudoColorByValue(value)
    }
}
