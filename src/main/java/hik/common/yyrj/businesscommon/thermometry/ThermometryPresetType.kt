/*
 * Codes point as 0 and frame as 1; value is private.
 */
package hik.common.yyrj.businesscommon.thermometry

enum class ThermometryPresetType constructor(private val value: Int) {
    ThermometryPresetInfoTypePoint(0),
    ThermometryPresetInfoTypeFrame(1)
}
