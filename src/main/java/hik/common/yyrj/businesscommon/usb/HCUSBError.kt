/*
 * Error carried by HcusbOutcome and UsbResource: a category, a numeric code and optional extra
 * data.
 */
package hik.common.yyrj.businesscommon.usb

data class HCUSBError(
    val type: ErrorType,
    val errorCode: Int,
    val extra: Any? = null,
)
