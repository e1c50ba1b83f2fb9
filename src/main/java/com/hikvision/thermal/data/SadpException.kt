/*
 * Throwable that exposes an integer sadpErrorCode property alongside its optional message.
 */
package com.hikvision.thermal.data

class SadpException(val sadpErrorCode: Int, message: String? = null):Throwable(message)
