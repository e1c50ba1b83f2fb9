/*
 * Reports USB readiness only from the stored module-connection camera consent; it does not check
 * whether a device is attached.
 */
package hik.common.yyrj.businesscommon.utils

/**
 * Whether a USB module may be connected at once: true once the user has agreed to the camera
 * right for module connection (recorded under CAMERA_FOR_MODULE_CONNECT); until then the callers
 * show the explanation first.
 */
object UsbStateHelper {

    @JvmStatic
    fun isUsbReady(): Boolean = SystemRightUtils.isCameraForModuleConnectAllowed()
}
