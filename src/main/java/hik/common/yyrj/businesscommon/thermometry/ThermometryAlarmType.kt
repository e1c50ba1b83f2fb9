/*
 * Pairs each thermometry alarm kind with the integer code in value, from 0 through 5.
 */
package hik.common.yyrj.businesscommon.thermometry

enum class ThermometryAlarmType constructor(val value: Int) {
    OLMT_ALARM_CLOSE(0),
    OLMT_ABOVE_ALARM(1),
    OLMT_BELOW_ALARM(2),
    OLMT_INTERVAL_ALARM(3),
    OLMT_CONDENSATION_ALARM(4),
    OLMT_INSULATION_ALARM(5)
}
