/*
 * Wraps an action as a BottomDialog callback: the dialog is dismissed first, and only then does
 * the wrapped action run.
 */
package com.dalsabex.viewer.ui

import hik.common.ui.uicommon.BottomDialog

internal class DismissThenRunAction(
    private val action: () -> Unit,
) : (BottomDialog) -> Unit {
    fun dismissAndRun(it: BottomDialog) {
        it.dismiss()
        action()
    }

    override fun invoke(it: BottomDialog) = dismissAndRun(it)
}
