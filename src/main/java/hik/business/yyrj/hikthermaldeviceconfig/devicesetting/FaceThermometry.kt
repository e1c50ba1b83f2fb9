package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * @desc 人脸测温规则
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FaceThermometry")
data class FaceThermometry(
        @JacksonXmlProperty(localName = "faceThermometryEnabled")
        var faceThermometryEnabled: Boolean? = null,
        @JacksonXmlProperty(localName = "faceSnapUploadEnabled")
        var faceSnapUploadEnabled: Boolean? = null,
        @JacksonXmlProperty(localName = "faceRectShowEnabled")
        var faceRectShowEnabled: Boolean? = null,
        @JacksonXmlProperty(localName = "maxTemperatureCoordinatesEnabled")
        var maxTemperatureCoordinatesEnabled: Boolean? = null,
        @JacksonXmlProperty(localName = "faceTemperatureShowEnabled")
        var faceTemperatureShowEnabled: Boolean? = null,
        @JacksonXmlProperty(localName = "index")
        var index: Int = 0)
