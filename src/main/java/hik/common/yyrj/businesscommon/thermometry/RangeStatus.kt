/*
 * Bands a reading can fall in, from beyond the low limits to beyond the high limits.
 */
package hik.common.yyrj.businesscommon.thermometry

enum class RangeStatus { LOW_OVER, LOW, IN_RANGE, HIGH, HIGH_OVER }
