/*
 * Phase of a UsbResource; the empty placeholder is LOADING.
 */
package hik.common.yyrj.businesscommon.usb

enum class ResourceState {
    LOADING, SUCCESS, FAILED,
}
