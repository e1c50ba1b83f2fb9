/*
 * Checks whether the configuration's locale language begins with "zh", and exposes the application
 * context held by ThermalApp.
 */
package com.hikvision.thermal.presentation.extensions

import android.content.Context

import com.hikvision.thermal.ThermalApp

fun isChineseLocale(context: Context): Boolean {
    val locale = context.resources.configuration.locale
    return locale.language.startsWith("zh")
}

fun getAppContext(): Context {
    return ThermalApp.appContext()
}
