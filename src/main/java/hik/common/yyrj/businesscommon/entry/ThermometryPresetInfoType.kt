/*
 * Maps the two preset types to 0 and 1 through IEnum. serialize returns the stored value, and
 * deserialize turns an integer back into a constant.
 */
package hik.common.yyrj.businesscommon.entry

/**
 * 预置位类型
 */
enum class ThermometryPresetInfoType(val value: Int) : IEnum<ThermometryPresetInfoType> {
    ThermometryPresetInfoTypePoint(0),//点模式
    ThermometryPresetInfoTypeFrame(1);//框模式

    override fun serialize(): Int {
        return value
    }

    /**
     * This is an instance method, so it must be called on some constant, whose own value is
     * ignored. Any input other than 0 or 1 throws.
     */
    override fun deserialize(value: Int): ThermometryPresetInfoType {
        return when (value) {
            0 -> ThermometryPresetInfoTypePoint
            1 -> ThermometryPresetInfoTypeFrame
            else -> throw IllegalArgumentException("There is not enum names with [" + value + "] of type Gender exists! ")
        }
    }
}
