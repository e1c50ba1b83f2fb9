/*
 * Groups offline extension data: a status byte, then one byte flag for each of five extension
 * blocks, then the blocks themselves.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class StOffLineExtendParam(
    var status:Byte,
    val res1:ByteArray,
    var hasResulotionFuseFlag : Byte,  //是否存在分辨率拼接标识
    var hasDiffParamFlag: Byte,         //是否存在温差参数标识
    var hasGrographyFlag: Byte,             //是否存在地理信息标识
    var hasRiseParamFlag:Byte,                  //是否存在后台温升参数标识
    var hasGeneralInfoFlag:Byte,               //是否存在常规配置
    val resFlag : ByteArray,
    var fuseResolutionInfo : ExtendFuseResolutionInfo?,
    var diffTempParam : ExtendDiffTempParam,
    var extendGeneralInto : ExtendGeneralInto,
    var geographyInfo : ExtendGeographyInfo,
    var tempRiseParam : ExtendTempRiseParam
)
