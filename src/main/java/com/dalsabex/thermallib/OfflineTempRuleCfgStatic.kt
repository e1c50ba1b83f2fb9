package com.dalsabex.thermallib

//射温规则配置
@NoArgsAnnotation
data class OfflineTempRuleCfgStatic(
    var pointRuleCnt:Int, //点规则数量
    var lineRuleCnt:Int,//线规则数量
    var polygonRuleCnt:Int,//多边形规则数量
    val ellipseRuleCnt:Int,//椭圆规则数量
    var pointRuleInfo:Array<OfflineSingleTempRuleCfg>,//点规则信息
    var lineRuleInfo:Array<OfflineSingleTempRuleCfg>,//线规则信息
    var polygonRuleInfo:Array<OfflineSingleTempRuleCfg>,//多边形规则信息
    var ellipseRuleInfo:Array<OfflineSingleTempRuleCfg>//椭圆规则信息
)
