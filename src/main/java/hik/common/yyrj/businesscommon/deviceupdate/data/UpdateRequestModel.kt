package hik.common.yyrj.businesscommon.deviceupdate.data

/**
 * 设备升级请求
 *
 */
class UpdateRequestModel(
        val firmwareCode: String,
        val isRegionChina:Boolean,
        val serialNo: String
)
