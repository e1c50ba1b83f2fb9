/*
 * Groups remote album entries under one date, with mutable flags for date-level selection and
 * editing.
 */
package hik.common.yyrj.businesscommon.entry

data class AlbumDataByDate(
    var isSelectByDate: Boolean = false,
    var isEditByDate: Boolean = false,
    var timestamp: Long =0,
    var date: String? = null,
    var matchResultsByDate: MutableList<RemoteAlbumEntry> = mutableListOf()
)
