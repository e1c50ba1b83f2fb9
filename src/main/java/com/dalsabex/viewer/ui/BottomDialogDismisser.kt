/*
 * Stateless function object that simply dismisses whichever BottomDialog it is invoked with.
 */
package com.dalsabex.viewer.ui

import hik.common.ui.uicommon.BottomDialog

internal object BottomDialogDismisser : (BottomDialog) -> Unit {
    fun dismissBottomDialog(it: BottomDialog) = it.dismiss()

    override fun invoke(it: BottomDialog) = dismissBottomDialog(it)
}
