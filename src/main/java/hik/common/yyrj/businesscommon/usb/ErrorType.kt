/*
 * Classifies where an HCUSBError came from; SDK fetch failures use NET_SDK.
 */
package hik.common.yyrj.businesscommon.usb

enum class ErrorType {
    NET_SDK, DEVICE, OTHER,
}
