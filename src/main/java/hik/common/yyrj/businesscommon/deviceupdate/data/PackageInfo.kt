package hik.common.yyrj.businesscommon.deviceupdate.data

import com.google.gson.annotations.SerializedName

/**
 * 固件升级包信息
 *
 */
data class PackageInfo(
        var desc: String,
        var devType: String,
        var firmwareCode: String,
        var gmtCreate: Long,
        @field:SerializedName("gray")
        var grayValue: Boolean,
        @field:SerializedName("isGray")
        var isGray: Boolean,
        var language: String,
        var md5: String,
        var packageSize: Int,
        var packageUrl: String,
        var platform: String,
        var title: Any,
        var type: Int,
        var version: String
)
