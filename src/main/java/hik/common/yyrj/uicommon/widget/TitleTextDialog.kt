/*
 * Shows a fixed-width dialog fragment with a title label and a single action button whose caption
 * is the text given to setText. The setters only store values. onViewCreated applies them to the
 * binding and sizes the window to 256 dp wide with wrapping height.
 */
package hik.common.yyrj.uicommon.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import hik.common.ui.uicommon.LayoutIds
import hik.common.yyrj.uicommon.databinding.SingleButtonBinding
import hik.common.yyrj.uicommon.util.UiUtils

class TitleTextDialog : BindingDialogFragment<SingleButtonBinding>() {
    private var title: String = ""
    private var text: String = ""

    private var onConfirmListener: ((TitleTextDialog) -> Unit)? = null

    override fun getLayoutId(): Int = LayoutIds.titleTextDialog

    fun setText(text: String) = this.apply {
        this.text = text
    }

    fun setOnConfirmListener(listener: (TitleTextDialog) -> Unit) = apply {
        onConfirmListener = listener
    }

    fun setTitle(title: String) = this.apply {
        this.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSize(UiUtils.dpToPx(256), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.labelView.text = title
        binding.actionButton.text = text
        binding.actionButton.setOnClickListener {
            onConfirmClick(this@TitleTextDialog, it)
        }
    }

    /**
     * Dismisses before calling the listener, so every click closes the dialog even when no
     * listener is set.
     */
    private fun onConfirmClick(dialog: TitleTextDialog, view: View) {
        dialog.dismiss()
        onConfirmListener?.invoke(dialog)
    }
}
