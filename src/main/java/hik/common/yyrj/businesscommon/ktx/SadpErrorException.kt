/*
 * Throwable exposing a public integer error code and an optional message.
 */
package hik.common.yyrj.businesscommon.ktx

class SadpErrorException(val errorCode: Int, message: String? = null) : Throwable(message)
