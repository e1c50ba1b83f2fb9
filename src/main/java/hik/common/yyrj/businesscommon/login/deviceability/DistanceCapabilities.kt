/*
 * Jackson binding for an optional distance range; unknown fields are ignored, and distance is null
 * when absent.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class DistanceCapabilities(
    val distance: DistanceInfo? =null,
)
