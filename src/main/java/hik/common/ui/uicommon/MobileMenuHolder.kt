/*
 * Extends Dialog and builds its own content in code: a vertical column of a message above one
 * button labelled with the platform OK string. setMessage and the click action both chain.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * The first-use guide over a live view's menu: a message and one button. Written from its callers
 * (the guide dismissers of the mobile live views): the button hands the holder to its action, which
 * records the guide as shown and dismisses it.
 */
class MobileMenuHolder(context: Context, theme: Int) : Dialog(context, theme) {

    private val messageView = TextView(context)
    private val button = Button(context).apply { setText(android.R.string.ok) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(messageView)
            addView(button)
        })
        // Back press and outside taps cannot close it, so the button's action is the only way out
        // and must dismiss the holder itself.
        setCancelable(false)
    }

    fun setMessage(@StringRes message: Int) = apply { messageView.setText(message) }

    fun setButtonClickListener(action: (MobileMenuHolder) -> Unit) = apply {
        button.setOnClickListener { action(this) }
    }
}
