/*
 * String checks: a password length from 8 to 16 inclusive, and a whole-string match against
 * Android's IP address pattern.
 */
package com.hikvision.thermal.presentation.extensions

import android.util.Patterns

fun String.isValidPasswordLength(): Boolean {
    return length in 8..16
}

fun String.isIpAddress(): Boolean {
    val ipAddress = Patterns.IP_ADDRESS
    return ipAddress.toRegex().matches(this)
}
