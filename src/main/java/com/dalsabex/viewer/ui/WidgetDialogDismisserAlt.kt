/*
 * Stateless function object that dismisses the TitleContentDialog passed to it, the same as
 * WidgetDialogDismisser.
 */
package com.dalsabex.viewer.ui

import hik.common.yyrj.uicommon.widget.TitleContentDialog

internal object WidgetDialogDismisserAlt : (TitleContentDialog) -> Unit {
    fun dismissWidgetDialogAlt(it: TitleContentDialog) = it.dismiss()

    override fun invoke(it: TitleContentDialog) = dismissWidgetDialogAlt(it)
}
