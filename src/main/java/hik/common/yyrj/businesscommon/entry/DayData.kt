/*
 * Pairs a day label string with a mutable list of matched string results.
 */
package hik.common.yyrj.businesscommon.entry

data class DayData (
    var dayString: String = "",
    var matchResultsByDate: MutableList<String> = mutableListOf()
)
