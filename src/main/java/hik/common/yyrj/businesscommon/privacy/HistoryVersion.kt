/*
 * Serializable value pairing a version name with a URL, plus an empty companion object.
 */
package hik.common.yyrj.businesscommon.privacy

import java.io.Serializable

data class HistoryVersion(val versionName: String, val url: String) : Serializable {

    companion object
}
