/*
 * Selects the tab at a position, passing updateIndicator to selectTab.
 */
package com.dalsabex.viewercommon.ext

import com.google.android.material.tabs.TabLayout

fun TabLayout.selectTabAt(position: Int, updateIndicator: Boolean = true) {
    selectTab(this.getTabAt(position), updateIndicator)
}
