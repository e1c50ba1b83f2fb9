/*
 * Throwable whose message is the optional msg argument, null by default.
 */
package com.hikvision.thermal.data

class ActiveSadpDeviceException(errorCode: Int, msg: String? = null) : Throwable(msg)
