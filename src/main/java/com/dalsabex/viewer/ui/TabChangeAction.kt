/*
 * Action that hides the fragment's controls and then switches the preview mode to the held tab
 * index.
 */
package com.dalsabex.viewer.ui

internal class TabChangeAction(
    private val fragment: ViewerFragment,
    private val tabIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        ViewerFragment.setControlsVisible(fragment, false)
        ViewerFragment.setPreviewMode(fragment, tabIndex)
    }
}
