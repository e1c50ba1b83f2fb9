package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * @desc 人脸测温规则能力集
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FaceThermometry")
data class FaceThermometryCapabilities(
        @JacksonXmlProperty(localName = "faceThermometryEnabled")
        var faceThermometryEnabled: FaceThermometryEnabled? = null,
        @JacksonXmlProperty(localName = "faceSnapUploadEnabled")
        var faceSnapUploadEnabled: FaceSnapUploadEnabled? = null,
        @JacksonXmlProperty(localName = "faceRectShowEnabled")
        var faceRectShowEnabled: FaceRectShowEnabled? = null,
        @JacksonXmlProperty(localName = "maxTemperatureCoordinatesEnabled")
        var maxTemperatureCoordinatesEnabled: MaxTemperatureCoordinatesEnabled? = null,
        @JacksonXmlProperty(localName = "faceTemperatureShowEnabled")
        var faceTemperatureShowEnabled: FaceTemperatureShowEnabled? = null
)
