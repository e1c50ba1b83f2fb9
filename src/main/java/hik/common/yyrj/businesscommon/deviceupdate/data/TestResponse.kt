/*
 * Holds one PackageInfo payload with a numeric result code and description.
 */
package hik.common.yyrj.businesscommon.deviceupdate.data

data class TestResponse(
    var data: PackageInfo,
    var resultCode: Int,
    var resultDes: String
)
