/*
 * Stateless function object that closes a DialogFragment with dismissAllowingStateLoss, avoiding a
 * failure after state is saved.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment

internal object ThirdDialogDismisser : (DialogFragment) -> Unit {
    fun dismissThirdDialog(it: DialogFragment) = it.dismissAllowingStateLoss()

    override fun invoke(it: DialogFragment) = dismissThirdDialog(it)
}
