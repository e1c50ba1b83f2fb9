/*
 * Shows a full-screen text dialog with a title, content and a single button that reports clicks to
 * a listener set by the caller. Title and content are resolved from string resources when the
 * with* methods run. They are applied only in onCreate, on first show, so later calls do not
 * change a dialog that is already visible.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes

class SimpleTextDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var rightClickListener: ((SimpleTextDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): SimpleTextDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): SimpleTextDialog {
    setCancelable(cancelable)
    return this
  }

  fun withRightClickListener(onClick: (SimpleTextDialog) -> Unit): SimpleTextDialog {
    rightClickListener = onClick
    return this
  }

  fun withContentRes(@StringRes contentRes: Int): SimpleTextDialog {
    content = context.getString(contentRes)
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.simple_text_dialog)
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    findViewById<TextView>(R.id.tip_title)!!.text = title
    findViewById<TextView>(R.id.content)!!.text = content
    // Clicking leaves the dialog open unless the listener, which receives the dialog, dismisses
    // it.
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        rightClickListener?.invoke(this@SimpleTextDialog)
      }
  }
}
