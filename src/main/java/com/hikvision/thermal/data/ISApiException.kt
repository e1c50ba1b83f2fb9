/*
 * Throwable that exposes an integer errorCode property alongside its optional message.
 */
package com.hikvision.thermal.data

class ISApiException(val errorCode: Int, message: String? = null) : Throwable(message)
