/*
 * Uses the same codes as ThermalMode but is a separate type: serialize returns the code, and
 * deserialize maps 1 to 4 back to a mode, throwing IllegalArgumentException otherwise.
 */
package hik.common.yyrj.businesscommon.entry

enum class ThermalMode_1_6(val value: Int) : IEnum<ThermalMode_1_6> {
    MODE_THERMAL(0x01), MODE_FUSE(0x03),
    MODE_PIP(0x04), MODE_VISIBLE_LIGHT(0x02);

    override fun serialize(): Int {
        return value
    }

    override fun deserialize(i: Int): ThermalMode_1_6 {
        return when (i) {
            0x01 -> MODE_THERMAL
            0x02 -> MODE_VISIBLE_LIGHT
            0x03 -> MODE_FUSE
            0x04 -> MODE_PIP
            else -> throw IllegalArgumentException("There is not enum names with [$i] of type Gender exists! ")
        }
    }
}
