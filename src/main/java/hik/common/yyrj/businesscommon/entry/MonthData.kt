/*
 * Pairs a month label with a mutable list of that month's day strings.
 */
package hik.common.yyrj.businesscommon.entry

data class MonthData(
    var monthString: String = "",
    var dayListOfMonth: MutableList<String> = arrayListOf()
)
