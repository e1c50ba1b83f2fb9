/*
 * Dismisses the soft keyboard from any view.
 */
package hik.business.yyrj.hikthermalmobileconfig.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideSoftInputFromWindow() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 sets no hide condition, so the keyboard closes even if it was opened explicitly.
    imm.hideSoftInputFromWindow(windowToken, 0)
}
