/*
 * Enumerates threshold alarm modes, each with a fixed integer code from 0 (closed) to 5
 * (insulation).
 */
package hik.common.yyrj.businesscommon.entry

enum class AlarmType(val value: Int) {
    /**告警关闭 */
    OLMT_ALARM_CLOSE(0),

    /**大于最大门限值告警 */
    OLMT_ABOVE_ALARM(1),

    /**小于最小门限值告警 */
    OLMT_BELOW_ALARM(2),

    /**区间告警 */
    OLMT_INTERVAL_ALARM(3),

    /**结露告警 */
    OLMT_CONDENSATION_ALARM(4),

    /**保温告警 */
    OLMT_INSULATION_ALARM(5),
}
