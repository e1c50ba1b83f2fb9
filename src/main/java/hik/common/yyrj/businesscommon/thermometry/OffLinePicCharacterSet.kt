/*
 * Pairs each character set an offline picture's text may use with a one-byte code from 0 to 8,
 * read through value.
 */
package hik.common.yyrj.businesscommon.thermometry

/**
 * Each integer literal fits in a byte, so it is passed straight to the Byte parameter.
 */
enum class OffLinePicCharacterSet constructor(val value: Byte) {
    EN_OFF_LINE_PIC_CHARACTER_SET_ASCII(0),
    EN_OFF_LINE_PIC_CHARACTER_SET_EASCII(1),
    EN_OFF_LINE_PIC_CHARACTER_SET_ISO8859_1(2),
    EN_OFF_LINE_PIC_CHARACTER_SET_GB2313(3),
    EN_OFF_LINE_PIC_CHARACTER_SET_GBK(4),
    EN_OFF_LINE_PIC_CHARACTER_SET_GB18030(5),
    EN_OFF_LINE_PIC_CHARACTER_SET_Unicode(6),
    EN_OFF_LINE_PIC_CHARACTER_SET_UTF_8(7),
    EN_OFF_LINE_PIC_CHARACTER_SET_RAW_CHARACTER(8)
}
