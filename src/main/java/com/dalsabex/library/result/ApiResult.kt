/*
 * Only holds the three values behind accessor functions. Nothing here checks code, so callers
 * compare it themselves.
 */
package com.dalsabex.library.result

/**
 * A call's outcome: code 1 means success, any other code a failure described by msg. data is
 * always present, a default value when the call failed.
 */
class ApiResult<out T>(private val code: Int, private val data: T, private val msg: String) {

    fun code(): Int = code

    fun data(): T = data

    fun msg(): String = msg
}
