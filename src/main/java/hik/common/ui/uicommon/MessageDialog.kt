/*
 * Shows a full-screen message with a title, content text and one button whose click goes to a
 * listener set by the caller. The with* methods resolve strings and store values for chaining.
 * onCreate applies them once when the dialog is first shown, so they must be called before show().
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes

class MessageDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var rightClickListener: ((MessageDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): MessageDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): MessageDialog {
    setCancelable(cancelable)
    return this
  }

  fun withRightClickListener(onClick: (MessageDialog) -> Unit): MessageDialog {
    rightClickListener = onClick
    return this
  }

  fun withContentRes(@StringRes contentRes: Int): MessageDialog {
    content = context.getString(contentRes)
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.message_dialog_layout)
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    findViewById<TextView>(R.id.tip_title)!!.text = title
    findViewById<TextView>(R.id.content)!!.text = content
    // The button does not close the dialog by itself; the listener gets the dialog so it can
    // dismiss it.
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        rightClickListener?.invoke(this@MessageDialog)
      }
  }
}
