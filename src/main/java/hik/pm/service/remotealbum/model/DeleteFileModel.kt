/*
 * Jackson-mapped body carrying FileUrl entries under the JSON key fileUrlList.
 */
package hik.pm.service.remotealbum.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class DeleteFileModel(
    @JsonProperty("fileUrlList") val fileUrlList: List<FileUrl>
)
