/*
 * Wraps a result of type T with a ResultStatus, optional data and an optional exception. The
 * companion factories build the SUCCESS, ERROR and LOADING forms, and only error() sets the
 * exception.
 */
package com.hikvision.thermal.data

import hik.common.yyrj.businesscommon.ResultStatus

/**
 * 返回结果
 */
data class Resource<T>(
    val status: ResultStatus,
    val data: T?,
    val exception: Throwable? = null,
) {
    companion object {
        fun <T> success(data: T?): Resource<T> =
            Resource(ResultStatus.SUCCESS, data, null)

        fun <T> error(exception: Throwable?, data: T? = null): Resource<T> =
            Resource(ResultStatus.ERROR, data, exception)

        fun <T> loading(data: T? = null): Resource<T> =
            Resource(ResultStatus.LOADING, data, null)
    }
}
