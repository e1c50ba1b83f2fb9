/*
 * Models UI state as a success with message and data, an error with code and message, or loading.
 */
package com.dalsabex.viewercommon.result

/**
 * UI状态
 */
sealed class Result<out T> {

    data class Success<T>(val msg: String, val data: T) : Result<T>()

    data class Error(val code: Int, val msg: String) : Result<Nothing>()

    object Loading : Result<Nothing>()

}
