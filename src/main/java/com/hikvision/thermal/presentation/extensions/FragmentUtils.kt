/*
 * Fragment helpers hide the soft keyboard tied to an edit text's window and show a short error
 * toast.
 */
package com.hikvision.thermal.presentation.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.Fragment

import hik.pm.widget.sweettoast.dialog.ErrorToastDialog

fun Fragment.hideKeyboard(editText: EditText) {
    // Does nothing when the fragment has no activity or no input method service.
    if (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

fun Fragment.showToast(titleId: String) {
    ErrorToastDialog(requireContext())
        .setSize(200, 150)
        .setMessage(titleId)
        .autoDismissAfter(2000)
        .show()
}
