/*
 * Wraps DialogFragment.show and state checks; showSafely is the variant that skips a show that
 * would fail.
 */
package com.dalsabex.library.ext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Showing dialog fragments and asking about their state.
 */
object DialogUtils {

    /**
     * False when the fragment has no dialog yet, as well as when its dialog is hidden.
     */
    fun isShowing(dialog: DialogFragment): Boolean = dialog.dialog?.isShowing == true

    /** Not on screen: never shown, or dismissed since. */
    fun isDismissed(dialog: DialogFragment): Boolean = !isShowing(dialog)

    fun isAttached(dialog: DialogFragment): Boolean = dialog.isAdded

    fun show(dialog: DialogFragment, manager: FragmentManager, tag: String) {
        dialog.show(manager, tag)
    }

    /**
     * Shows the dialog unless it is already added or the manager has saved its state, when a
     * show would throw.
     */
    fun showSafely(dialog: DialogFragment, manager: FragmentManager, tag: String) {
        // The isAdded check also stops a second show of the same instance, which the fragment
        // manager rejects.
        if (dialog.isAdded || manager.isStateSaved) return
        dialog.show(manager, tag)
    }
}
