/*
 * Wraps a plain Dialog instead of extending it, and builds its content in code: a vertical column
 * of title, message, then a row holding cancel before confirm. The setters only change those
 * views, so they work before or after show(). show and dismiss pass straight to the wrapped
 * dialog, which callers never reach directly.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A hint with a title, a message, a cancel and a confirm button. Written from its caller
 * (SearchDeviceFragment): only the members it uses. Each setter returns the dialog, so the calls
 * chain; the actions receive the dialog.
 */
class HintDialog(context: Context, theme: Int) {

    private val dialog = Dialog(context, theme)
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    /**
     * Both buttons start with the platform's cancel and OK labels, so a caller that never calls
     * setConfirmText still gets labelled buttons.
     */
    private val cancelButton = Button(context).apply { setText(android.R.string.cancel) }
    private val confirmButton = Button(context).apply { setText(android.R.string.ok) }

    init {
        val buttons = LinearLayout(context).apply {
            addView(cancelButton)
            addView(confirmButton)
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(messageView)
            addView(buttons)
        })
    }

    fun setTitle(@StringRes title: Int) = apply { titleView.setText(title) }

    fun setMessage(message: String) = apply { messageView.text = message }

    fun setConfirmText(@StringRes text: Int) = apply { confirmButton.setText(text) }

    fun setCancelAction(action: (HintDialog) -> Unit) = apply {
        // The action gets this HintDialog rather than the inner Dialog, so it can call dismiss()
        // here. Setting a new action replaces the earlier one.
        cancelButton.setOnClickListener { action(this) }
    }

    fun setOnConfirm(action: (HintDialog) -> Unit) = apply {
        confirmButton.setOnClickListener { action(this) }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
