package hik.common.yyrj.businesscommon.deviceupdate.data

/**
 * 设备升级信息
 *
 */
data class UpdateResponse(
        var meta: Meta,
        var packageInfo: PackageInfo
)
