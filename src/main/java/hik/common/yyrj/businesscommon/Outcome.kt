package hik.common.yyrj.businesscommon

/**
 * There is no separate status field: the result counts as an error only when the value is an
 * ErrorInfo, and anything else, null included, counts as success.
 */
class Outcome<T>(private val value: Any?) {

    companion object {
        private val unitValue = Outcome<Unit>(Unit)
    }

    fun getValue(): Any? {
        return value
    }

    fun isError(): Boolean {
        return value is ErrorInfo
    }

    fun isSuccess(): Boolean {
        return value !is ErrorInfo
    }

}
