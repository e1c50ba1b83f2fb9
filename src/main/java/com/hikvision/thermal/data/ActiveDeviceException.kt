/*
 * Throwable whose message is the optional msg argument, null by default.
 */
package com.hikvision.thermal.data

class ActiveDeviceException(errorCode: Int, msg: String? = null) : Throwable(msg)
