/*
 * Formats a date as text, using the current time and a full date-and-time pattern by default. A
 * new SimpleDateFormat is made on each call, so no formatter is shared.
 */
package com.dalsabex.library.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun formatDate(
        formatPattern: String = "yyyy-MM-dd HH:mm:ss",
        locale: Locale = Locale.getDefault(),
        date: Date = Date()
    ): String {
        val format = SimpleDateFormat(formatPattern, locale)
        val s = format.format(date)
        return s
    }
}
