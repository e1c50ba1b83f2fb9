/*
 * Immutable name, path and thumbnail path of one offline file; @Keep preserves it through
 * shrinking.
 */
package hik.common.yyrj.businesscommon.entry

import androidx.annotation.Keep

@Keep
class OfflineFileModel(
    val fileName: String,
    val filePath: String,
    val thumbnailsPath: String
)
