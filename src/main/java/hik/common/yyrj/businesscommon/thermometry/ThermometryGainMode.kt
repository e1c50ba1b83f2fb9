/*
 * Pairs each gain mode with an integer code from 0 to 3.
 */
package hik.common.yyrj.businesscommon.thermometry

enum class ThermometryGainMode constructor(val value: Int) {
    Useless(0),
    Auto(1),
    Manual(2),
    AutoAgc(3)
}
