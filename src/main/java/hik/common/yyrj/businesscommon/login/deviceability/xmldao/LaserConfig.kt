package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Only its presence in the ability document is read (it marks the ability as supported), so no
 * child element is bound.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class LaserConfig
