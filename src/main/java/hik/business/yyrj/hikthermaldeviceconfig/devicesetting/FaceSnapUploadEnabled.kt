package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * @desc 人脸抓拍上传设置 实体
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceSnapUploadEnabled(
        @JacksonXmlProperty(localName = "opt")
        var opt: String = "")
