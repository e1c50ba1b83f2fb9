package com.dalsabex.viewer.preview.menu.firstMenu

/**
 * The rows a second-level menu panel can show.
 */
enum class MenuType {
    BRIGHTNESS,
    CONTRAST,
    PSEUDO_COLOR
}
