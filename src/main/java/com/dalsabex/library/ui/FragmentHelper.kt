/*
 * Shows dialogs through DialogUtils.showSafely, with the dialog's simple class name as the tag.
 */
package com.dalsabex.library.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsabex.library.ext.DialogUtils

object FragmentHelper {

    /**
     * Shows the dialog under its class name, unless it is already added or the state is saved.
     */
    fun showDialog(dialog: DialogFragment, manager: FragmentManager) {
        // Two instances of one class share a tag, so findFragmentByTag returns only one of them.
        DialogUtils.showSafely(dialog, manager, dialog.javaClass.simpleName)
    }
}
