/*
 * Holds a colour resource id, not a resolved colour value.
 */
package com.dalsabex.viewercommon

/**
 * Colours shared by the viewer menus.
 */
object CommonColors {
    val defaultTextColor: Int = R.color.menu_text_default
}
