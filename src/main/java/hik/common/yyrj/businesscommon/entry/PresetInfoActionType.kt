/*
 * Encodes the preset add, modify and delete actions as 0, 1 and 2. serialize returns the code, and
 * deserialize maps it back, throwing IllegalArgumentException for any other number.
 */
package hik.common.yyrj.businesscommon.entry

enum class PresetInfoActionType(val value: Int) : IEnum<PresetInfoActionType> {
    ADD(0),
    MODIFY(1),
    DELETE(2);

    override fun serialize(): Int {
        return value
    }

    override fun deserialize(value: Int): PresetInfoActionType {
        when (value) {
            ADD.value -> return ADD
            MODIFY.value -> return MODIFY
            DELETE.value -> return DELETE
        }
        throw IllegalArgumentException("There is not enum names with [$value] of type Gender exists! ")
    }
}
