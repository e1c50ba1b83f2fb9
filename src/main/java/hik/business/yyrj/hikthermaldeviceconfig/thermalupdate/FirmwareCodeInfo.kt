/*
 * Holds one FirmwareCode XML element read by Jackson. index, code and version have no defaults,
 * while channel defaults to null. Unknown elements are ignored, and devTypeName is the only
 * mutable property.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FirmwareCode")
@Keep
data class FirmwareCodeInfo(
    val index: Int,
    val code: String,
    val version: String,
    val channel: Int? = null,
    var devTypeName: String? = null
)
