/*
 * Plain holder for remote album search parameters; its defaults match RemoteAlbumEntry's query
 * fields, asking for up to 100 results from position 0.
 */
package hik.common.yyrj.businesscommon.entry

class RequestData(var searchID: String? = null,
                  var type: String? = null,
                  var maxResults: Int = 100,
                  var searchResultPosition: Int = 0,
                  var pathName: String = "",
                  var startTime: String = "",
                  var endTime: String = "",
                  var name: String = "")
