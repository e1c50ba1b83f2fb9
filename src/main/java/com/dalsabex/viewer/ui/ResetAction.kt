/*
 * Action that hides the fragment's controls and then calls ViewerFragment.performReset.
 */
package com.dalsabex.viewer.ui

internal class ResetAction(
    private val fragment: ViewerFragment,
) : Function0<Unit> {
    override fun invoke() {
        ViewerFragment.setControlsVisible(fragment, false)
        ViewerFragment.performReset(fragment)
    }
}
