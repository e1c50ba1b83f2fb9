/*
 * Wraps one file URL string, empty by default, as a single list entry.
 */
package hik.common.yyrj.businesscommon.entry

data class DelectEntry (
     var fileUrl: String = ""
)
