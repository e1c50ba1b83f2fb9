/*
 * Builds a bottom-anchored confirmation sheet. Builder setters store the title, message, button
 * texts, visibility flags and listeners in fields, and onCreate reads them once to fill the
 * inflated layout. Each button passes the dialog itself to its listener, so closing is the
 * caller's job. The divider between the buttons depends on two flags together.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Dialog at the bottom of the screen with a title, a message and a negative and a positive button.
 * The setters only record their values; they are copied into the views in onCreate, so set them
 * before show(). The click listeners get the dialog and do not dismiss it themselves.
 */
class BottomDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: CharSequence? = null
  /**
   * The defaults keep the title, the negative button and the divider shown unless a setter turns
   * them off.
   */
  private var titleVisibility = View.VISIBLE
  private var message: CharSequence? = null
  private var positiveText: CharSequence? = null
  private var negativeText: CharSequence? = null
  private var negativeButtonVisible = true
  private var buttonDividerVisible = true
  private var positiveClickListener: ((BottomDialog) -> Unit)? = null
  private var negativeClickListener: ((BottomDialog) -> Unit)? = null

  fun setTitleText(title: CharSequence): BottomDialog {
    this.title = title
    return this
  }

  /**
   * Resolved to text at once, through the dialog's context.
   */
  fun setTitleText(@StringRes titleRes: Int): BottomDialog = setTitleText(context.getString(titleRes))

  /** View.VISIBLE, View.INVISIBLE or View.GONE. */
  fun setTitleVisibility(visibility: Int): BottomDialog {
    titleVisibility = visibility
    return this
  }

  fun setMessage(message: CharSequence): BottomDialog {
    this.message = message
    return this
  }

  fun setMessage(@StringRes messageRes: Int): BottomDialog = setMessage(context.getString(messageRes))

  fun setPositiveText(@StringRes textRes: Int): BottomDialog {
    positiveText = context.getString(textRes)
    return this
  }

  fun setNegativeText(@StringRes textRes: Int): BottomDialog {
    negativeText = context.getString(textRes)
    return this
  }

  fun setPositiveClickListener(listener: (BottomDialog) -> Unit): BottomDialog {
    positiveClickListener = listener
    return this
  }

  fun setNegativeClickListener(listener: (BottomDialog) -> Unit): BottomDialog {
    negativeClickListener = listener
    return this
  }

  /** Leaves only the positive button. */
  fun hideNegativeButton(): BottomDialog {
    negativeButtonVisible = false
    return this
  }

  fun hideButtonDivider(): BottomDialog {
    buttonDividerVisible = false
    return this
  }

  fun setDialogCancelable(cancelable: Boolean): BottomDialog {
    setCancelable(cancelable)
    return this
  }

  /** A touch outside the dialog closes it. */
  fun setOutsideCancelable(): BottomDialog {
    setCanceledOnTouchOutside(true)
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.bottom_dialog_layout)
    // Stretches the window to full width and to its content's height; the next line pins it to the
    // bottom edge.
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    window!!.setGravity(Gravity.BOTTOM)
    findViewById<TextView>(R.id.bottom_dialog_title)!!.apply {
      // A null title keeps the layout's own text; the stored visibility is applied either way.
      title?.let { text = it }
      visibility = titleVisibility
    }
    findViewById<TextView>(R.id.bottom_dialog_message)!!.apply {
      message?.let { text = it }
    }
    findViewById<TextView>(R.id.bottom_dialog_positive)!!.apply {
      positiveText?.let { text = it }
      // With no listener set, a tap does nothing and the dialog stays open.
      setOnClickListener { positiveClickListener?.invoke(this@BottomDialog) }
    }
    findViewById<TextView>(R.id.bottom_dialog_negative)!!.apply {
      negativeText?.let { text = it }
      visibility = if (negativeButtonVisible) View.VISIBLE else View.GONE
      setOnClickListener { negativeClickListener?.invoke(this@BottomDialog) }
    }
    // Shown only when both flags hold: for example, after hideNegativeButton the divider is hidden
    // even though buttonDividerVisible is still true.
    findViewById<View>(R.id.bottom_dialog_button_divider)!!.visibility =
      if (buttonDividerVisible && negativeButtonVisible) View.VISIBLE else View.GONE
  }
}
