package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * @desc 人脸温度显示设置 实体
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceTemperatureShowEnabled(
        @JacksonXmlProperty(localName = "opt")
        var opt: String = "")
