/*
 * Jackson XML model that holds the single "opt" element as a string, empty by default; any unknown
 * elements are ignored.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceThermometryEnabled(
    @JacksonXmlProperty(localName = "opt")
    var opt: String = ""
)
