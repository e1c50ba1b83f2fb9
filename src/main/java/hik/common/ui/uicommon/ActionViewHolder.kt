/*
 * Builds a status dialog whose builder-style setters store the message and icon before the layout
 * exists; onCreate inflates the layout and copies them into the views. After that, setMessage
 * updates the visible text directly through messageView, while setIcon takes effect only before
 * the dialog is first shown, since onCreate is the only reader of iconRes.
 */
package hik.common.ui.uicommon

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Small status dialog: a message line with an optional icon above it, shown while an action runs
 * or to report its result. The message may be changed while the dialog is showing.
 */
class ActionViewHolder(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var message: CharSequence? = null
  @DrawableRes
  private var iconRes: Int = 0
  /**
   * Null until onCreate; setMessage calls made before then only store the text.
   */
  private var messageView: TextView? = null

  fun setMessage(@StringRes messageRes: Int): ActionViewHolder {
    message = context.getString(messageRes)
    messageView?.text = message
    return this
  }

  /** Shows the icon above the message; without it only the message is shown. */
  fun setIcon(@DrawableRes iconRes: Int): ActionViewHolder {
    this.iconRes = iconRes
    return this
  }

  /** Turns the dialog's content from one rotation to another, e.g. to follow the device orientation. */
  fun animateRotation(fromDegrees: Float, toDegrees: Float, duration: Long) {
    // Returns without animating when the dialog has no window.
    val content = window?.decorView ?: return
    ObjectAnimator.ofFloat(content, "rotation", fromDegrees, toDegrees).setDuration(duration).start()
  }

  fun setDialogCancelable(cancelable: Boolean): ActionViewHolder {
    setCancelable(cancelable)
    return this
  }

  fun setTouchOutsideCancelable(cancelable: Boolean): ActionViewHolder {
    setCanceledOnTouchOutside(cancelable)
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.action_view_holder_layout)
    messageView = findViewById<TextView>(R.id.action_message)!!.apply {
      message?.let { text = it }
    }
    findViewById<ImageView>(R.id.action_icon)!!.apply {
      // A value of 0 means no icon: if setIcon was never called, iconRes stays 0 and the icon view
      // is GONE, taking no space.
      if (iconRes != 0) {
        setImageResource(iconRes)
        visibility = View.VISIBLE
      } else {
        visibility = View.GONE
      }
    }
  }
}
