/*
 * One menu cell's icon, label, text colour states and selected and enabled flags, as read by
 * SecMenuAdapter.
 */
package com.dalsabex.viewer.ui.viewer.menu.second

import com.dalsabex.viewercommon.CommonColors

data class SecMenuBean(
    var imageResId: Int,
    val title: String,
    var textColorStateResId: Int = CommonColors.defaultTextColor,
    var selected: Boolean = false,
    var enable: Boolean = true
)
