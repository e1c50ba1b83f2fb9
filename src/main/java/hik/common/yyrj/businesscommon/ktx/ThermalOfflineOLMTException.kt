/*
 * Data class Throwable, so its equality, hashCode and copy all use both the code and the message.
 */
package hik.common.yyrj.businesscommon.ktx

data class ThermalOfflineOLMTException(val errorCode: Int, override var message: String? = null) : Throwable(message)
