/*
 * Reads an integer from the private "update" shared preferences file through the global app
 * context, returning defaultValue (0 unless given) when the key is absent.
 */
package com.hikvision.thermal.presentation.common

import android.content.Context

import com.dalsabex.library.AppContext

object UpdatePrefs {
    fun getInt2(key: String, defaultValue: Int = 0): Int {
        return AppContext.get().getSharedPreferences(
            "update",
            Context.MODE_PRIVATE
        )
            .getInt(key, defaultValue)
    }
}
