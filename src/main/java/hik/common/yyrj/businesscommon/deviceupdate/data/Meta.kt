/*
 * Holds a response code, a message and an untyped moreInfo value.
 */
package hik.common.yyrj.businesscommon.deviceupdate.data

data class Meta(
	var code: Int,
	var message: String,
	var moreInfo: Any
)
