/*
 * Reads the build flag through a getter on every access, never caching it.
 */
package com.hikvision.thermal

/**
 * App-wide settings fixed at build time.
 */
object AppConfig {
    val isBaseline: Boolean
        get() = BuildConfig.isBaseline
}
