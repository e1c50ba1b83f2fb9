/*
 * Stateless helpers that look up the needed system service or display metrics on each call. dpToPx
 * truncates, so 3 dp at density 2.625 gives 7 px where DimenScale gives 8.
 */
package hik.common.yyrj.uicommon.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Screen-unit conversion, soft keyboard and short toast helpers for views, dialogs and fragments.
 */
object DisplayUtils {

    /** dp to whole pixels with the view's display metrics. */
    @JvmStatic
    fun dpToPx(view: View, dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), view.resources.displayMetrics
    ).toInt()

    /** sp to pixels with the view's display metrics, for text sizes. */
    @JvmStatic
    fun spToPx(view: View, sp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, view.resources.displayMetrics
    )

    /** Focuses the field and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(dialog: Dialog, editText: EditText) {
        // Focus comes first because the input method serves the focused view; without it
        // showSoftInput may open nothing.
        editText.requestFocus()
        val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard opened for the dialog's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(dialog: Dialog) {
        // With nothing focused the decor view's token is used; a dialog without a window returns
        // without doing anything.
        val view = dialog.currentFocus ?: dialog.window?.decorView ?: return
        val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard of the window holding view; requireContext throws when the fragment is
     * detached.
     */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment, view: View) {
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showToast(context: Context, @StringRes textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Delegates to the context overload, so both overloads show the same short toast.
     */
    @JvmStatic
    fun showToast(fragment: Fragment, @StringRes textRes: Int) {
        showToast(fragment.requireContext(), textRes)
    }

    /** Shows an error text, such as an SDK error message, for long enough to be read. */
    @JvmStatic
    fun showError(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Reads an Android system property such as "ro.miui.notch"; the default is returned when it
     * is unset or cannot be read.
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String, defaultValue: String): String = try {
        // android.os.SystemProperties is a hidden class, so it is reached by reflection; any
        // lookup, access, invocation or cast failure falls to the catch and returns defaultValue.
        val systemProperties = Class.forName("android.os.SystemProperties")
        val get = systemProperties.getMethod("get", String::class.java, String::class.java)
        // get is static, so invoke receives a null target.
        get.invoke(null, key, defaultValue) as String
    } catch (e: Exception) {
        defaultValue
    }
}
