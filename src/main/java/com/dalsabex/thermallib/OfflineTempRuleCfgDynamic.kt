/*
 * Holds immutable counts of point, line, polygon and ellipse rules, each paired with an Int
 * rule-info field.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineTempRuleCfgDynamic
    constructor(
        val pointRuleCnt: Int,//点规则数量
        val lineRuleCnt: Int,//线规则数量
        val polygonRuleCnt: Int,//多边形规则数量
        val ellipseRuleCnt: Int,//椭圆规则数量
        val pPointRuleInfo: Int,
        val pLineRuleInfo: Int,
        val pPolygonRuleInfo: Int,
        val pEllipseRuleInfo: Int
    )
