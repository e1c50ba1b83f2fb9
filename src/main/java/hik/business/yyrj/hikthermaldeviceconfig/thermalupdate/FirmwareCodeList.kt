/*
 * Maps a FirmwareCodeList XML root element to the FirmwareCodeInfo in its FirmwareCode child.
 * Jackson ignores unknown elements, and the property holds a single entry rather than a
 * collection.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FirmwareCodeList")
@Keep
data class FirmwareCodeList(
    @JacksonXmlProperty(localName = "FirmwareCode") val firmwareCodeInfo: FirmwareCodeInfo
)
