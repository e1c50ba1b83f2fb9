package com.hikvision.thermal.presentation.setting

/**
 * One entry of the assets file um_url_config: the user manual's address for a language code.
 */
data class UserMenuUrlBean(
    val languageCode: String = "",
    val url: String = ""
)
