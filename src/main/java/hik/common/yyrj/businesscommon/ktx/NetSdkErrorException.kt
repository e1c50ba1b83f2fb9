/*
 * Throwable holding a private integer error code and an optional message.
 */
package hik.common.yyrj.businesscommon.ktx

class NetSdkErrorException(private val errorCode: Int, message: String? = null) : Throwable(message)
