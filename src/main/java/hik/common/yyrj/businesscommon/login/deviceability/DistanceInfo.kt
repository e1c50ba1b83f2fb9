/*
 * Distance bounds kept as strings, defaulting to "0.0" and "65500" when not supplied.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class DistanceInfo(
    val min: String? = "0.0",
    val max: String? = "65500",
)
