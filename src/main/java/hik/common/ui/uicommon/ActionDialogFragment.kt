/*
 * Shows a non-cancelable card dialog with an icon, two texts and two buttons, and runs a caller's
 * callback after a button closes it. The secondary constructor puts the icon and texts in the
 * arguments bundle and keeps the callbacks in fields. onCreateView reads the arguments back
 * through the getters and wires the buttons to notifyConfirm and notifyCancel.
 */
package hik.common.ui.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import hik.common.yyrj.uicommon.databinding.CardActionsBinding

class ActionDialogFragment() : DialogFragment() {

  private var cancelCallback: (() -> Unit)? = null
  private var confirmCallback: (() -> Unit)? = null

  /**
   * The texts and icon go to the arguments, so the fragment manager can create the dialog again;
   * the callbacks are not kept then, and the buttons only dismiss it.
   */
  constructor(
    @DrawableRes
    iconRes: Int,
    title: String,
    description: String,
    customCancelText: Boolean,
    cancelCallback: (() -> Unit)?,
    confirmCallback: (() -> Unit)?
  ) : this() {
    arguments = bundleOf("iconRes" to iconRes, "title" to title, "description" to description, "customCancelText" to customCancelText)
    this.cancelCallback = cancelCallback
    this.confirmCallback = confirmCallback
  }

  /**
   * Each getter reads the arguments again on every access. requireArguments throws
   * IllegalStateException if the fragment has no arguments, for example when only the no-argument
   * constructor was used.
   */
  private val iconRes get() = requireArguments().getInt("iconRes")
  private val title get() = requireArguments().getString("title")
  private val description get() = requireArguments().getString("description")
  private val customCancelText get() = requireArguments().getBoolean("customCancelText")

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = CardActionsBinding.inflate(inflater, container, false)
    binding.primaryButton.setOnClickListener {
      notifyConfirm()
    }
    binding.secondaryButton.setOnClickListener {
      notifyCancel()
    }
    binding.iconView.setImageResource(iconRes)
    binding.subtitleView.text = title
    binding.titleView.text = description
    // When customCancelText is false, the secondary label becomes R.string.got_it; when it is
    // true, the layout's own text stays.
    if (!customCancelText) {
      binding.secondaryButton.text = getString(R.string.got_it)
    }
    // The window background is transparent, so only the inflated card's own background shows.
    dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    // Back presses and outside touches then do nothing, so the two buttons are the only way to
    // close the dialog.
    isCancelable = false
    return binding.root
  }

  private fun notifyConfirm() {
    dismiss()
    confirmCallback?.invoke()
  }

  private fun notifyCancel() {
    dismiss()
    cancelCallback?.invoke()
  }
}
