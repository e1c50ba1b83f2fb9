/*
 * Stateless function object that dismisses the given TitleContentDialog and does nothing else.
 */
package com.dalsabex.viewer.ui

import hik.common.yyrj.uicommon.widget.TitleContentDialog

internal object WidgetDismisser : (TitleContentDialog) -> Unit {
    fun dismissWidget(it: TitleContentDialog) = it.dismiss()

    override fun invoke(it: TitleContentDialog) = dismissWidget(it)
}
