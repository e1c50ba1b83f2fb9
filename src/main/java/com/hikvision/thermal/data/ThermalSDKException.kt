/*
 * Throwable that exposes an integer sdkErrorCode property alongside its optional message.
 */
package com.hikvision.thermal.data

class ThermalSDKException(val sdkErrorCode: Int, message: String? = null) : Throwable(message)
