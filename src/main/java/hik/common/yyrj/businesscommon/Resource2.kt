/*
 * Pairs a status with optional data and an exception; the companion factories set the matching
 * status.
 */
package hik.common.yyrj.businesscommon

/**
 * @Description 接口返回值封装类
 */
data class Resource2<out T>(val status: ResultStatus, val data: T?, val exception: Throwable?) {
    override fun toString(): String = "Resource(status=$status, data=$data, exception=$exception)"

    companion object {
        fun <T> success(data: T?): Resource2<T> {
            return Resource2(ResultStatus.SUCCESS, data, null)
        }

        /**
         * Data may be kept alongside the exception, so an error can still carry a value; it
         * defaults to null.
         */
        fun <T> error(e: Throwable?, data: T? = null): Resource2<T> {
            return Resource2(ResultStatus.ERROR, data, e)
        }

        /**
         * Loading may carry data already on hand, while the exception stays null.
         */
        fun <T> loading(data: T?): Resource2<T> {
            return Resource2(ResultStatus.LOADING, data, null)
        }
    }
}
