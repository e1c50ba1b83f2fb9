/*
 * Confirm action for the close dialog: it hides the controls, then runs the default back handling
 * through the held callback.
 */
package com.dalsabex.viewer.ui

internal class ResetAndToggleAction(
    private val fragment: ViewerFragment,
    private val callback: PreviewBackCallback,
) : Function0<Unit> {
    override fun invoke() {
        ViewerFragment.setControlsVisible(fragment, false)
        callback.invokeSuperBack()
    }
}
