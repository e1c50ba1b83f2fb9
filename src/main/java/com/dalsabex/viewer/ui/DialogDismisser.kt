/*
 * Stateless function object that closes a DialogFragment with dismissAllowingStateLoss, so closing
 * does not fail after the fragment state is saved.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment

internal object DialogDismisser : (DialogFragment) -> Unit {
    fun dismissDialog(it: DialogFragment) = it.dismissAllowingStateLoss()

    override fun invoke(it: DialogFragment) = dismissDialog(it)
}
