package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * @desc 头像框显示设置 实体
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceRectShowEnabled(
        @JacksonXmlProperty(localName = "opt")
        var opt: String = "")
