/*
 * Gives each temperature range a byte code; 0 marks an invalid range.
 */
package hik.common.yyrj.businesscommon.thermometry

enum class ThermometryRangeType constructor(val value: Byte) {
    TEMP_RANG_INVALID(0),
    NEGATIVE20_TO_150(1),
    POSITIVE0_TO_550(2),
    NEGATIVE20_TO_1500(3);
}
