/*
 * BottomDialog callback that dismisses the dialog before running the wrapped action, in the same
 * order as DismissThenRunAction.
 */
package com.dalsabex.viewer.ui

import hik.common.ui.uicommon.BottomDialog

internal class DismissThenRunSecondAction(
    private val action: () -> Unit,
) : (BottomDialog) -> Unit {
    fun dismissAndRunSecond(it: BottomDialog) {
        it.dismiss()
        action()
    }

    override fun invoke(it: BottomDialog) = dismissAndRunSecond(it)
}
