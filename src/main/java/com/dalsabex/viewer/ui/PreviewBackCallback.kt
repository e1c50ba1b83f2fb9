/*
 * Back-press handler that shows a close dialog while the preview is on its first page, and
 * otherwise leaves back handling to BackHandler.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.library.back.BackHandler
import com.dalsabex.viewer.ui2.TimerViewModel

class PreviewBackCallback(private val fragment: ViewerFragment) : BackHandler(fragment) {

    override fun handleBack() {
        val previewViewModel: TimerViewModel = ViewerFragment.getPreviewViewModel(fragment)
        // firstPage is compared with true, so a null value takes the default back path.
        if (previewViewModel.firstPage.value == true) {
            ViewerFragment.showCloseDialog(fragment, ResetAndToggleAction(fragment, this))
        } else {
            super.handleBack()
        }
    }

    /**
     * Exposes super.handleBack so ResetAndToggleAction can trigger the default back handling,
     * which it cannot reach directly.
     */
    fun invokeSuperBack() {
        super.handleBack()
    }
}
