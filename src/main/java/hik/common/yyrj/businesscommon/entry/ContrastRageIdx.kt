/*
 * Temperature range choices held as byte codes: 0 is invalid, and 1 to 3 each name a Celsius span.
 */
package hik.common.yyrj.businesscommon.entry

enum class ContrastRageIdx(val value: Byte) {
    /*无效*/  TEMP_RANG_INVALID(0),
    /*-20~150度*/  NEGATIVE20_TO_150(1),//(-20~150)
    /*0~550度*/   POSITIVE0_TO_550(2),  //(0~550)
    /*-20~1500摄氏度*/  NEGATIVE20_TO_1500(3)
}
