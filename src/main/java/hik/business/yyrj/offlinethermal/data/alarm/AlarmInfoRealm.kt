/*
 * A Realm-stored record of one temperature alarm: the device serial, two images as raw bytes,
 * time, unit, current and rule temperatures, and a read flag. Each new instance gets a random UUID
 * string as alarmId.
 */
package hik.business.yyrj.offlinethermal.data.alarm

import io.realm.RealmObject
import java.util.UUID

open class AlarmInfoRealm : RealmObject() {
    /**
     * 告警id
     */
    var alarmId: String = UUID.randomUUID().toString()

    /**
     * 热成像设备序列号
     */
    var deviceSerial: String = ""

    /**
     * 告警图片数据
     */
    var picByteArray: ByteArray = ByteArray(0)

    /**
     * 热成像图
     */
    var thermalPicByteArray: ByteArray = ByteArray(0)

    /**
     * 告警时间
     */
    var time: String = ""

    /**
     * 温度单位
     */
    var thermomertryUnit: Byte = 0

    /**
     * 告警当前温度
     */
    var currentTemperature: Float = 0.0F

    /**
     * 设备上配置规则温度
     */
    var ruleTemperature: Float = 0.0F

    /**
     * 是否已读
     */
    var read: Boolean = false
}
