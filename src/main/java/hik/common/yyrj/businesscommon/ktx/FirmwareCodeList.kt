/*
 * Binds a FirmwareCodeList XML root holding a single FirmwareCode child into firmwareCode; unknown
 * elements are skipped, and @Keep keeps the class for Jackson's reflection.
 */
package hik.common.yyrj.businesscommon.ktx

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true) @JacksonXmlRootElement(localName = "FirmwareCodeList") @Keep data
class FirmwareCodeList constructor(@JacksonXmlProperty(localName = "FirmwareCode") val firmwareCode: FirmwareCode)
