/*
 * Extension helpers: dip rounds dp to the nearest pixel with the view's metrics, and
 * Dialog.hideKeyboard closes the soft keyboard.
 */
package hik.common.yyrj.uicommon.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** dp to whole pixels with the view's display metrics. */
fun View.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/** Closes the soft keyboard opened for the dialog's focused view, if any. */
fun Dialog.hideKeyboard() {
    // Falls back to the decor view's token when nothing is focused.
    val view = currentFocus ?: window?.decorView ?: return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
