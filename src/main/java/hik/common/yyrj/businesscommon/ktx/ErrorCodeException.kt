/*
 * A Throwable that carries only a numeric error code, without message.
 */
package hik.common.yyrj.businesscommon.ktx

class ErrorCodeException constructor(val errorCode: Int) : Throwable()
