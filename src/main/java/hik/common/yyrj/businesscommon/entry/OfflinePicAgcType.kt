/*
 * Gives each offline picture AGC mode a fixed Int code, held in value.
 */
package hik.common.yyrj.businesscommon.entry

enum class OfflinePicAgcType(val value: Int) {
    Useless(0),
    Auto(1),
    Manual(2);

}
