/*
 * Resolves a string resource through the given context and shows it as a short Snackbar anchored
 * on the given view group; showMessage is only an alias that forwards to show.
 */
package com.hikvision.thermal.presentation.setting

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message at the bottom of the page's root view.
 */
object MessageHelper {

    fun show(context: Context, @StringRes resId: Int, parent: ViewGroup) {
        Snackbar.make(parent, context.getString(resId), Snackbar.LENGTH_SHORT).show()
    }

    fun showMessage(context: Context, @StringRes resId: Int, parent: ViewGroup) {
        show(context, resId, parent)
    }
}
