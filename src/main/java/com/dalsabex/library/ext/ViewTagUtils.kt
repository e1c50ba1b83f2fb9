/*
 * Keyboard helper that works through a view's context and window token.
 */
package com.dalsabex.library.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewTagUtils {

    /**
     * Closes the soft keyboard shown for the window this view is in.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token names the window whose keyboard closes; flags 0 ask for no special hide
        // conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
