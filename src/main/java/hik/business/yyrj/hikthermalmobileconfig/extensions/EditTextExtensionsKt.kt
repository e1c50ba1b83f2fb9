/*
 * Runs an action when the keyboard's Done key is pressed, hiding the soft keyboard first.
 */
@file:JvmName("EditTextExtensionsKt")

package hik.business.yyrj.hikthermalmobileconfig.extensions

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import hik.business.yyrj.hikthermalmobileconfig.utils.hideSoftInputFromWindow

fun EditText.setOnActionDoneListener(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInputFromWindow()
            action()
        }
        // Every editor action counts as handled, not only Done.
        true
    }
}
