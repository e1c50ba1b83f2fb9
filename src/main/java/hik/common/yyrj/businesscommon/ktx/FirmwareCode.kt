/*
 * Describes one FirmwareCode XML element for Jackson, binding its index, code, version, optional
 * channel and optional devTypeName children; unknown elements are ignored instead of failing the
 * parse.
 */
package hik.common.yyrj.businesscommon.ktx

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true) @JacksonXmlRootElement(localName = "FirmwareCode") @Keep data
class FirmwareCode constructor(
  @JacksonXmlProperty(localName = "index") val index: Int,
  @JacksonXmlProperty(localName = "code") val code: String,
  @JacksonXmlProperty(localName = "version") val version: String,
  @JacksonXmlProperty(localName = "channel") val channel: Int? = null,
  @JacksonXmlProperty(localName = "devTypeName") var devTypeName: String? = null
)
