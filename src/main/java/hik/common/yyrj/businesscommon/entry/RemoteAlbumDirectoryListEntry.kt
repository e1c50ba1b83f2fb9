/*
 * Mutable holder for one remote album search response: status text, match counts, result position
 * and the RemoteAlbumEntry items found.
 */
package hik.common.yyrj.businesscommon.entry

data class RemoteAlbumDirectoryListEntry(var responseStatus: String? = null, //<!--optional, true库命令返回的状态信息-->
                                    var numOfMatches: Int = 0, //<!--opt, int， 本次搜索返回的条目--//
                                    var totalMatches: Int = 0, // <!--opt, 满足条件的所有条目--//
                                    var searchResultPosition: Int = 0,
                                    var matchResults: MutableList<RemoteAlbumEntry> = mutableListOf())
