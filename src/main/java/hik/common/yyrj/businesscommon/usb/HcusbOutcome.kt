package hik.common.yyrj.businesscommon.usb

/**
 * Holds either a result or an HCUSBError in one untyped value. isSuccess is true for anything that
 * is not an HCUSBError, null included.
 */
class HcusbOutcome<T : Any>(val value: Any?) {
    val isSuccess: Boolean
        get() = value !is HCUSBError

    val isError: Boolean
        get() = value is HCUSBError

    companion object {

        /**
         * One shared instance holding Unit.
         */
        private val EMPTY = HcusbOutcome<Unit>(Unit)

        fun empty(): HcusbOutcome<Unit> {
            return EMPTY
        }

        fun <T : Any> success(value: T): HcusbOutcome<T> = HcusbOutcome(value)

        fun <T : Any> failure(error: HCUSBError): HcusbOutcome<T> = HcusbOutcome(error)
    }
}
