/*
 * Shows a message dialog with a title, content text and left and right buttons, built on
 * BindingDialogFragment. Callers chain the setters to store texts and click callbacks in fields
 * before showing it. onViewCreated copies those fields into the bound views and wires each button
 * to its stored callback. onStart runs the base window setup, then resizes the window to wrap its
 * content and applies this class's own outside-touch flag. Cancelling runs the left-button
 * callback.
 */
package hik.common.yyrj.uicommon.widget

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.widget.TextViewCompat
import hik.common.ui.uicommon.LayoutIds
import hik.common.yyrj.uicommon.databinding.BasicButtonsBinding

/**
 *  @description MessageDialog 弹窗对话框
 */
class MessageDialog : BindingDialogFragment<BasicButtonsBinding>() {
    override fun getLayoutId(): Int = LayoutIds.dialog_message

    /**
     *  左右按钮的点击监听
     */
    private var rightClickListener: ((dialog: MessageDialog) -> Unit)? = null
    private var leftClickListener: ((dialog: MessageDialog) -> Unit)? = null

    private var rightButtonText: String? = null
    private var leftButtonText: String? = null

    private var title: String = ""
    private var content: String = ""

    private var titleVisibility = View.VISIBLE
    private var leftButtonVisibility = View.VISIBLE

    private var bottomVisibility = View.VISIBLE

    private var contentGravity = Gravity.CENTER

    /**
     * Used in place of the base class's private flag; because this onStart runs after
     * super.onStart, this value (true) is the one that stays.
     */
    private var cancelOnTouchOutside2 = true

    /**
     *  对话框左按钮方法
     */
    private fun handleLeftClick(messageDialog: MessageDialog, view: View) {
        messageDialog.leftClickListener?.invoke(messageDialog)
    }

    /**
     * 对话框右按钮方法
     */
    private fun handleRightClick(messageDialog: MessageDialog, view: View) {
        messageDialog.rightClickListener?.invoke(messageDialog)
    }

    /**
     *  TextView 设置文字自适应
     */
    private fun applyButtonAutoSize() {
        // Both buttons scale their text uniformly between 10 sp and 18 sp in 1 sp steps to fit
        // their bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.leftButton,
            10, 18, 1,
            TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.rightButton,
            10, 18, 1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    fun setTitle(title: String): MessageDialog {
        this.title = title
        return this
    }

    fun setLeftClickListener(listener: (dialog: MessageDialog) -> Unit): MessageDialog {
        this.leftClickListener = listener
        return this
    }

    fun setRightClickListener(listener: (dialog: MessageDialog) -> Unit): MessageDialog {
        this.rightClickListener = listener
        return this
    }

    fun setRightButtonText(text: String): MessageDialog {
        this.rightButtonText = text
        return this
    }

    fun setContent(content: String): MessageDialog {
        this.content = content
        return this
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Treats a cancel, such as a back press or an outside touch, as a left-button click;
        // nothing runs if no left listener was set.
        leftClickListener?.invoke(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Overrides the size that super.onStart has just applied, so neither setSize nor the
            // 256 x 168 dp default lasts for this dialog.
            window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageView.text = title
        binding.titleView.text = content
        binding.leftButton.setOnClickListener { handleLeftClick(this, it) }
        // Null means no text was given, so the button keeps the text from its layout.
        leftButtonText?.let {
            binding.leftButton.text = it
        }
        rightButtonText?.let {
            binding.rightButton.text = it
        }
        binding.messageView.visibility = titleVisibility
        binding.titleView.gravity = contentGravity
        binding.leftButton.visibility = leftButtonVisibility
        binding.dividerView.visibility = bottomVisibility
        binding.rightButton.setOnClickListener { handleRightClick(this, it) }
        applyButtonAutoSize()
    }

    companion object
}
