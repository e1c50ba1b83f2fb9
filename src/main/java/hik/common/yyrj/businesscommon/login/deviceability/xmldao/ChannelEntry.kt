/*
 * Maps one channel's capability XML element onto optional fields. Every parameter defaults to
 * null, so a field stays null when its element is absent and callers must null-check before use.
 * Unknown elements are ignored.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelEntry(
    @JacksonXmlProperty(localName = "BrightnessLevel")
    var brightnessLevel: BrightnessLevel? = null,
    @JacksonXmlProperty(localName = "ContrastLevel")
    var contrastLevel: ContrastLevel? = null,
    @JacksonXmlProperty(localName = "PaletteMode")
    var paletteMode: PaletteMode? = null,
    @JacksonXmlProperty(localName = "DigitalZoom")
    var digitalZoom: DigitalZoom? = null,
    @JacksonXmlProperty(localName = "FFCParam")
    var ffcParam: FFCParam? = null,
    @JacksonXmlProperty(localName = "fusionMode")
    var fuseMode: String? = null,
    @JacksonXmlProperty(localName = "isSupportGPSControl")
    var isSupportGPSControl: Boolean? = null,
    @JacksonXmlProperty(localName = "LaserConfig")
    var laserConfig: LaserConfig? = null,
    @JacksonXmlProperty(localName = "gearRange")
    var gearRange: Int? = null
)
