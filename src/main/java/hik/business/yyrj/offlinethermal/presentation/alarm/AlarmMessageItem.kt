/*
 * Plain mutable row model for the alarm list. All fields start empty, so a new item is an unread
 * message row with no images until it is filled in.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import hik.common.yyrj.businesscommon.ktx.reformatTime

/**
 * One row of the alarm list: an alarm read from the AlarmInfoRealm records (temperatures already
 * formatted to one decimal), a date section header (isSection) or the "no more" row
 * (isMessage false).
 */
class AlarmMessageItem {
    var alarmId: String = ""
    var title: String = ""
    /** "yyyy-MM-dd HH:mm:ss", as stored with the alarm. */
    var time: String = ""
    var currentTemperature: String = ""
    var ruleTemperature: String = ""
    var thermometryUnit: Byte = 0
    var read: Boolean = false
    var imageBytes: ByteArray = ByteArray(0)
    var thermalImageBytes: ByteArray = ByteArray(0)
    var isSection: Boolean = false
    var isMessage: Boolean = true

    /**
     * isRead is just another name for read. Its JvmName keeps the Java setter from clashing with
     * setRead, which read already generates.
     */
    var isRead: Boolean
        get() = read
        @JvmName("setIsRead") set(value) { read = value }

    /** The day of the alarm, "yyyy.MM.dd", as shown on its section header. */
    val suspensionTag: String
        get() = reformatTime("yyyy.MM.dd", time)
}
