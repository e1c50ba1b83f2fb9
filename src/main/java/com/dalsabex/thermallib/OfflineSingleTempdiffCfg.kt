package com.dalsabex.thermallib

/**
 * Generated equals and hashCode compare customAlarmType, res1 and res by array reference, so two
 * copies with equal contents are not equal.
 */
@NoArgsAnnotation
data class OfflineSingleTempdiffCfg(
    val ruleId: Byte, //规则编号
    var ruleEnable: Byte, //规则是否使能
    var alarmEnable: Byte, //报警是否使能
    var ruleIdx1: Byte, // 参与运算的规则编号1
    var ruleIdx2: Byte, // 参与运算的规则编号2
    var alarmType: Byte, // 报警类型
    val customAlarmType: ByteArray, //自定义报警类型
    val alarmRule: Byte,  //报警规则
    val res1: ByteArray,
    var fixedTemp: Float, //固定温度
    var alarmTemp: Float, //告警温度
    var alertTemp: Float, //预警温度
    var ruleName: String,
    val res: IntArray
)
