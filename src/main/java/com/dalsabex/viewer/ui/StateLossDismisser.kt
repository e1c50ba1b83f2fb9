/*
 * Stateless function object that closes a DialogFragment with dismissAllowingStateLoss, which is
 * allowed even after state has been saved.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment

internal object StateLossDismisser : (DialogFragment) -> Unit {
    fun dismissDialogAllowingLoss(it: DialogFragment) = it.dismissAllowingStateLoss()

    override fun invoke(it: DialogFragment) = dismissDialogAllowingLoss(it)
}
