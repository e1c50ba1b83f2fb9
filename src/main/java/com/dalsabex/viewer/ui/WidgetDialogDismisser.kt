/*
 * Stateless function object that dismisses whichever TitleContentDialog it is invoked with, and
 * keeps no state of its own.
 */
package com.dalsabex.viewer.ui

import hik.common.yyrj.uicommon.widget.TitleContentDialog

internal object WidgetDialogDismisser : (TitleContentDialog) -> Unit {
    fun dismissWidgetDialog(dialog: TitleContentDialog) {
        dialog.dismiss()
    }

    override fun invoke(dialog: TitleContentDialog) = dismissWidgetDialog(dialog)
}
