/*
 * Uses the same 0 and 1 numbering as ThermometryPresetInfoType for the type stored in the 1_6
 * entities. serialize returns the stored integer, and deserialize maps it back.
 */
package hik.common.yyrj.businesscommon.entry

/**
 * 预置位类型
 */
enum class ThermometryPresetInfoType_1_6(val value: Int) : IEnum<ThermometryPresetInfoType_1_6> {
    ThermometryPresetInfoTypePoint(0),//点模式
    ThermometryPresetInfoTypeFrame(1);//框模式

    override fun serialize(): Int {
        return value
    }

    /**
     * For example, deserialize(1) returns ThermometryPresetInfoTypeFrame, while deserialize(2)
     * throws IllegalArgumentException.
     */
    override fun deserialize(value: Int): ThermometryPresetInfoType_1_6 {
        return when (value) {
            0 -> ThermometryPresetInfoTypePoint
            1 -> ThermometryPresetInfoTypeFrame
            else -> throw IllegalArgumentException("There is not enum names with [" + value + "] of type Gender exists! ")
        }
    }
}
