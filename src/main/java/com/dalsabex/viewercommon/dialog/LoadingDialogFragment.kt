/*
 * A full-screen loading dialog that cannot be cancelled, showing a message with a view rotation
 * derived from the constructor argument. showSuccessAutoDismiss first swaps in a success icon and
 * text, then dismisses the dialog after a second delay. The public methods that touch views do
 * nothing until onCreateView has run.
 */
package com.dalsabex.viewercommon.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.databinding.DialogLoadingBinding
import com.dalsabex.viewercommon.ext.animateRotation

class LoadingDialogFragment(
    private var contentTip: String = "",
    private var rotation: Int = 0) : DialogFragment() {

    private lateinit var binding: DialogLoadingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLoadingBinding.inflate(inflater, container, false)

        // 设置加载提示文本
        binding.tvMessage.text = contentTip

        // 居中显示
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 设置旋转方向
        val rotationAngle = when (rotation) {
            0 -> 0f
            90 -> 270f
            180 -> 180f
            else -> 90f
        }
        binding.root.rotation = rotationAngle

        // This blocks both the back key and touches outside the dialog.
        isCancelable = false // 加载时不可取消

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The window attributes are set in onStart, once the dialog window exists, so the dialog
        // fills the screen in both directions.
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            // 设置宽度为match_parent，横向占满
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // 高度设置为match_parent
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    /**
     * True once onCreateView has assigned the binding.
     */
    private fun hasBinding(): Boolean = this::binding.isInitialized

    /**
     * 显示成功状态，并在显示后指定时间自动关闭
     *
     * @param successTip        成功提示文本
     * @param showDuration      显示成功状态前的等待时间（毫秒），默认300毫秒
     * @param autoDismissDelay  显示成功状态后自动关闭dialog的等待时间（毫秒），默认200毫秒
     * @param onDismiss         对话框关闭后的回调
     */
    fun showSuccessAutoDismiss(
        successTip: String,
        showDuration: Long = 300L,
        autoDismissDelay: Long = 200L,
        onDismiss: (() -> Unit)? = null,
    ) {

        "zzzs showSuccessAutoDismiss: 1111 ${showDuration}"
        // Before the view exists the call is ignored entirely, and onDismiss is not invoked.
        if (!hasBinding()) return
        "zzzs showSuccessAutoDismiss: 2222 ${showDuration}"
        // 先显示成功提示
        binding.apply {
            // These are nested delays on the root view. With the defaults, the success state
            // appears after 300 ms and the dialog closes 200 ms later, 500 ms after the call.
            root.postDelayed({
                "zzzs showSuccessAutoDismiss: showDuration ${showDuration}"
                tvMessage.text = successTip
                ivIcon.setImageResource(R.drawable.ic_success) // 替换为成功图标

                // 然后自动关闭
                root.postDelayed({
                    "zzzs showSuccessAutoDismiss: autoDismissDelayed ${autoDismissDelay}"
                    // The isAdded guard skips dismissing a detached fragment, but onDismiss is
                    // still invoked.
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                    onDismiss?.invoke()
                }, autoDismissDelay)
            }, showDuration)
        }
    }

    /**
     * 直接关闭对话框（不显示成功状态）
     */
    fun dismissDialog() {
        // The state-loss variant allows dismissing even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * 设置旋转角度并旋转视图
     */
    fun setRotation(rotation:Int) {
       this.rotation = rotation
        if (!hasBinding()) return
        // The field is stored even before the view exists, but the raw value is passed here rather
        // than the angle mapped in onCreateView.
        binding.root.animateRotation(rotation)
    }

    /**
     * 更新加载提示文本
     */
    fun setLoadingText(loadingTip:String) {
        // Returns before storing anything, so text set before the view exists is dropped and the
        // constructor's text remains.
        if (!hasBinding()) return
        this.contentTip = loadingTip
        binding.tvMessage.text = loadingTip
    }

    companion object
}
