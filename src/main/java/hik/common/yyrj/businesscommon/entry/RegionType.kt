package hik.common.yyrj.businesscommon.entry

/**
 * 全局的固定类型
 */
enum class RegionType(val value: Byte) {
    /**
     * The byte codes do not follow declaration order: Line is 0x02 and Box is 0x01, so use value,
     * not ordinal.
     */
    Point(0x00.toByte()),
    Line(0x02.toByte()),
    Box(0x01.toByte())
}
