/*
 * Binds an opt XML child element to one string; any other elements are skipped.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * Keep stops code shrinking from removing or renaming members used by reflective binding.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class MaxTemperatureCoordinatesEnabled(
    @JacksonXmlProperty(localName = "opt")
    var opt: String = ""
)
