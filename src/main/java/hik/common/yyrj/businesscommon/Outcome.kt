/*
 * Holds either a result or an ErrorInfo in one untyped value. The type of that value alone decides
 * success or error. If success receives an ErrorInfo, isError will be true.
 */
package hik.common.yyrj.businesscommon

class Outcome<T>(val value: Any?) {

    companion object {
        private val unitValue = Outcome<Unit>(Unit)

        fun <T> success(value: T): Outcome<T> = Outcome(value)

        /**
         * Same as success, under a capitalised name.
         */
        fun <T> Success(value: T): Outcome<T> = Outcome(value)

        fun <T> failure(errorInfo: ErrorInfo): Outcome<T> = Outcome(errorInfo)

        /**
         * Same as failure, under a capitalised name.
         */
        fun <T> Error(errorInfo: ErrorInfo): Outcome<T> = Outcome(errorInfo)

        fun <T> appError(type: ErrorType, errorCode: Int): Outcome<T> = Outcome(ErrorInfo(type, errorCode))

        fun <T> error(type: ErrorType, errorCode: Int, extra: Any? = null): Outcome<T> =
            Outcome(ErrorInfo(type, errorCode, extra))
    }

    /**
     * isError and isSuccess are always opposites; a null value counts as success.
     */
    val isError: Boolean
        get() = value is ErrorInfo

    val isSuccess: Boolean
        get() = value !is ErrorInfo

}
