/*
 * Wraps a load state with optional data or ErrorInfo; the factories pick the state for the caller.
 */
package hik.common.yyrj.businesscommon

data class DataResource<T>(val state: ResultStatus, val data:T? = null, val error: ErrorInfo? = null) {
    companion object {
        /**
         * One instance serves every getLoading call, since a loading result carries neither data
         * nor error.
         */
        private val loadingInstance = DataResource<Any>(ResultStatus.LOADING)

        fun <T> getLoading(): DataResource<T> {
            // The cast works at runtime because generic types are erased and the shared instance
            // holds no typed data.
            @Suppress("UNCHECKED_CAST")
            return loadingInstance as DataResource<T>
        }

        fun <T> success(data: T?): DataResource<T> = DataResource(ResultStatus.SUCCESS, data)

        fun <T> error(error: ErrorInfo?): DataResource<T> = DataResource(ResultStatus.ERROR, error = error)

    }
}
