/*
 * Builds a two-button message dialog whose apply-based setters store values in fields and return
 * the dialog for chaining. onCreate reads them once, when the dialog is first shown, so later
 * setter calls change nothing on screen. The title view is always hidden, and a zero text id keeps
 * the layout's own button label.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A message with a left (cancel) and a right (confirm) button. Each button calls its action with
 * the dialog; an action decides itself whether to dismiss. The with* setters are the same as the
 * set* ones under the names some screens use.
 */
class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

  private var content: String? = null
  @StringRes private var leftText: Int = 0
  @StringRes private var rightText: Int = 0
  private var leftAction: ((CommonDialog) -> Unit)? = null
  private var rightAction: ((CommonDialog) -> Unit)? = null

  fun setContent(content: String) = apply { this.content = content }

  fun setLeftButtonText(@StringRes textRes: Int) = apply { leftText = textRes }

  fun setRightButtonText(@StringRes textRes: Int) = apply { rightText = textRes }

  fun setLeftAction(action: (CommonDialog) -> Unit) = apply { leftAction = action }

  fun setRightAction(action: (CommonDialog) -> Unit) = apply { rightAction = action }

  /**
   * These aliases forward to the set* methods, so both names write the same fields.
   */
  fun withMessage(message: String) = setContent(message)

  fun withCancelText(@StringRes textRes: Int) = setLeftButtonText(textRes)

  fun withConfirmText(@StringRes textRes: Int) = setRightButtonText(textRes)

  fun withCancelListener(listener: (CommonDialog) -> Unit) = setLeftAction(listener)

  fun withConfirmListener(listener: (CommonDialog) -> Unit) = setRightAction(listener)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_common_tip)
    findViewById<TextView>(R.id.titleView)!!.visibility = View.GONE
    // Without content, the message view keeps the layout's text.
    content?.let { findViewById<TextView>(R.id.messageView)!!.text = it }
    findViewById<Button>(R.id.leftButton)!!.apply {
      if (leftText != 0) setText(leftText)
      // With no action set, a tap does nothing and the dialog stays open.
      setOnClickListener { leftAction?.invoke(this@CommonDialog) }
    }
    findViewById<Button>(R.id.rightButton)!!.apply {
      if (rightText != 0) setText(rightText)
      setOnClickListener { rightAction?.invoke(this@CommonDialog) }
    }
  }
}
