/*
 * Maps any exception to one fixed code-and-message pair, ignoring the exception.
 */
package com.dalsabex.viewercommon

object ErrorMapper {
    fun mapException(e: Exception): Pair<Int, String> = Pair(1, "")
}
