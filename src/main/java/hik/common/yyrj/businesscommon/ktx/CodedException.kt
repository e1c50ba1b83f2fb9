/*
 * Throwable that pairs an integer error code with an optional message.
 */
package hik.common.yyrj.businesscommon.ktx

class CodedException(private val errorCode: Int, message: String? = null) : Throwable(message)
