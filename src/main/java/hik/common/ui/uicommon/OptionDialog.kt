/*
 * The setters only store values; the view is built later in onCreateView from what was stored, so
 * setters must run before the fragment creates its view. Title, message and labels survive
 * recreation through the saved-state bundle. The listeners are lambdas and are not saved, which is
 * what the restored flag tracks.
 */
package hik.common.ui.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import hik.common.yyrj.uicommon.databinding.DialogButtonsBinding

/**
 * Title, message and a cancel and a sure button. Each button calls its listener with the dialog;
 * a listener decides itself whether to dismiss.
 */
class OptionDialog : DialogFragment() {

  private var title: String? = null
  private var message: String? = null
  /**
   * 0 means no label was set, and the layout's own button text is kept.
   */
  @StringRes private var cancelText: Int = 0
  @StringRes private var sureText: Int = 0
  private var cancelListener: ((OptionDialog) -> Unit)? = null
  private var sureListener: ((OptionDialog) -> Unit)? = null
  /**
   * True only when the fragment was rebuilt from saved state, that is when its listeners are gone.
   */
  private var restored = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A non-null bundle means the system recreated the fragment, for example after rotation; only
    // then are the fields read back.
    savedInstanceState?.let {
      restored = true
      title = it.getString("option_title")
      message = it.getString("option_message")
      cancelText = it.getInt("option_cancel_text")
      sureText = it.getInt("option_sure_text")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("option_title", title)
    outState.putString("option_message", message)
    outState.putInt("option_cancel_text", cancelText)
    outState.putInt("option_sure_text", sureText)
  }

  fun setTitle(title: String) = apply { this.title = title }

  fun setMessage(message: String) = apply { this.message = message }

  fun setCancelText(@StringRes textRes: Int) = apply { cancelText = textRes }

  fun setSureText(@StringRes textRes: Int) = apply { sureText = textRes }

  fun setCancelListener(listener: (OptionDialog) -> Unit) = apply { cancelListener = listener }

  fun setSureListener(listener: (OptionDialog) -> Unit) = apply { sureListener = listener }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = DialogButtonsBinding.inflate(inflater, container, false)
    title?.let { binding.titleView.text = it }
    message?.let { binding.messageView.text = it }
    if (cancelText != 0) binding.cancelButton.setText(cancelText)
    if (sureText != 0) binding.confirmButton.setText(sureText)
    binding.cancelButton.setOnClickListener {
      // With a listener set, the listener alone decides about dismissing. Without one, the button
      // dismisses only a restored fragment, so a freshly built dialog with no listener stays open
      // when clicked.
      cancelListener?.invoke(this) ?: run { if (restored) dismiss() }
    }
    binding.confirmButton.setOnClickListener {
      sureListener?.invoke(this) ?: run { if (restored) dismiss() }
    }
    return binding.root
  }
}
