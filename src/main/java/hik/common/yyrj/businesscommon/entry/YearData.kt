/*
 * Groups a year's label with the data of its months.
 */
package hik.common.yyrj.businesscommon.entry

data class YearData(
  var yearString: String="",
  var monthListOfYear: MutableList<MonthData> = mutableListOf()
)
