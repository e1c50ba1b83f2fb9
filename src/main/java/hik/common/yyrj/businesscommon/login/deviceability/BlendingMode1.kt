/*
 * Jackson-mapped holder of one visible percentage, and unknown properties in the input are
 * ignored.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class BlendingMode1(
    /** 只保存了百分比 */
    var visiblePercent: Int = 0,
)
