/*
 * BottomDialog callback that dismisses the dialog and then runs the wrapped action, in the same
 * order as DismissThenRunAction.
 */
package com.dalsabex.viewer.ui

import hik.common.ui.uicommon.BottomDialog

internal class DismissThenRunThirdAction(
    private val action: () -> Unit,
) : (BottomDialog) -> Unit {
    fun dismissAndRunThird(it: BottomDialog) {
        it.dismiss()
        action()
    }

    override fun invoke(it: BottomDialog) = dismissAndRunThird(it)
}
