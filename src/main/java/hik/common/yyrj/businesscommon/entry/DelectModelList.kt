/*
 * Holds a mutable list of DelectEntry items, each carrying one file URL.
 */
package hik.common.yyrj.businesscommon.entry

data class DelectModelList (
    var fileUrlList: MutableList<DelectEntry> = mutableListOf()
)
