/*
 * Its toString prints the fields under the label "Error" instead of "ErrorInfo".
 */
package hik.common.yyrj.businesscommon

/**
 * @Description SDK错误返回信息类。实现了equals方法
 */
data class ErrorInfo(val type: ErrorType, val errorCode: Int, val extra: Any? = null) {
    override fun toString(): String = "Error(type=$type, errorCode=$errorCode, extra=$extra)"
}
