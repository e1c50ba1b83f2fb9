/*
 * Snapshot of an asynchronous load: its state, optional data and optional error.
 */
package hik.common.yyrj.businesscommon.usb

data class UsbResource<T>(
    val state: ResourceState,
    val data: T? = null,
    val error: HCUSBError? = null,
) {

    companion object {

        @Suppress("UNCHECKED_CAST")
        private val EMPTY: UsbResource<Any?> = UsbResource(ResourceState.LOADING)

        @Suppress("UNCHECKED_CAST")
        fun <T> empty(): UsbResource<T> {
            return (EMPTY as UsbResource<T>)
        }

    }
}
