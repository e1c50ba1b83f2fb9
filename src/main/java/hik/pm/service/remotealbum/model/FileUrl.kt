/*
 * Jackson-mapped wrapper for one URL string under the JSON key fileUrl.
 */
package hik.pm.service.remotealbum.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class FileUrl(
    @JsonProperty("fileUrl") val fileUrl: String
)
