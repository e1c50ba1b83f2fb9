/*
 * Singleton function object that dismisses whatever BottomDialog it is invoked with.
 */
package com.hikvision.thermal.presentation.searchandlogin

import hik.common.ui.uicommon.BottomDialog

object DismissDialogAction : (BottomDialog) -> Unit {
    
    override fun invoke(dialog: BottomDialog) {
        dialog.dismiss()
    }
}
