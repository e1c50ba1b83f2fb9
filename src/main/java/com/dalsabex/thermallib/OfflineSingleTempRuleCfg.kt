/*
 * Holds one rule's byte-sized index and flags, a name, three float values and a Polygon region.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineSingleTempRuleCfg(
    val ruleIdx: Byte,
    val ruleEnable: Byte,
    val regionType: Byte,
    val reflectTempEnable: Byte,
    val ruleName: String,
    val emissionRatio: Float,
    val distance: Float,
    val reflectTemp: Float,
    val measureTempRegion: com.dalsabex.thermallib.Polygon,
)
