/*
 * Masks personal strings for display. Each function returns an empty string for empty input;
 * otherwise it keeps a fixed part of the text and replaces the rest with asterisks.
 */
package com.hikvision.thermal.presentation.setting

import android.text.TextUtils

object MaskUtils {

    fun maskAddress(address: String): String {
        if (TextUtils.isEmpty(address)) {
            return ""
        }
        val start = 0
        // Keeps the first half, rounded down, and always appends three asterisks: "abcdefg" gives
        // "abc***".
        val end = address.length / 2
        var tmp = address.substring(start, end)
        return "$tmp***"
    }

    fun maskEmail(mail: String): String {
        if (TextUtils.isEmpty(mail)) {
            return ""
        }
        var iterModel = ""
        return if (mail.contains("@")) {
            val first = mail.split("@")[0]
            val second = mail.split("@")[1]
            for (i in 1 until first.length) {
                iterModel += "*"
            }
            first[0].toString() + iterModel + "@" + second
        } else {
            for (i in 1 until mail.length) {
                iterModel += "*"
            }
            mail[0].toString() + iterModel
        }
    }

    /**
     * Keeps the first 3 and last 4 characters and masks the rest.
     */
    fun maskMobile(mobile: String): String {
        if (TextUtils.isEmpty(mobile)) {
            return ""
        }
        var iterModel = ""
        val maskMobileLength = 7
        val length = mobile.length
        val startIndex = 3
        val startPhone = mobile.substring(0, startIndex)
        val endPhone = mobile.substring(length - 4, length)
        // The star count is the length minus the 7 kept characters: "13812345678" gives
        // "138****5678".
        for (i in 0 until length - maskMobileLength) {
            iterModel += "*"
        }

        val maskPhone = startPhone + iterModel + endPhone
        return maskPhone
    }

    fun maskName(name: String): String {
        if (TextUtils.isEmpty(name)) return ""
        val length = name.length
        // Only the last character stays visible: "Smith" gives "****h".
        val key = name.substring(length - 1, length)
        var strName = ""
        for (i in 0 until length - 1) {
            strName += "*"
        }
        return strName + key
    }
}
