/*
 * Action that, when invoked, selects the held tab in the tab layout of the fragment's binding.
 */
package com.dalsabex.viewer.ui

import com.google.android.material.tabs.TabLayout

internal class TabSelectAction(
    private val fragment: ViewerFragment,
    private val tab: TabLayout.Tab,
) : Function0<Unit> {
    override fun invoke() {
        ViewerFragment.getBinding(fragment).tabLayout.selectTab(tab)
    }
}
