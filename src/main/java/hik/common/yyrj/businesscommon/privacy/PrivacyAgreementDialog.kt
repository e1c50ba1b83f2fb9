/*
 * Shows a full-screen agreement dialog that cannot be cancelled. Its text links to two
 * privacy-policy screens, and each of its two buttons dismisses the dialog and then runs a
 * callback from the caller. Callers use showDialog, which stores the callbacks through the chained
 * setters before show runs. onCreate picks the style, onCreateView inflates the binding and wires
 * the buttons and links, and onResume stretches the window and makes it transparent.
 */
package hik.common.yyrj.businesscommon.privacy

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import hik.common.yyrj.businesscommon.StringIds
import hik.common.yyrj.businesscommon.ViewIds
import hik.common.yyrj.businesscommon.databinding.ActivateBusinessAgreementBinding

class PrivacyAgreementDialog : DialogFragment() {
    private lateinit var binding: ActivateBusinessAgreementBinding

    /**
     * The confirm button runs leftListener and the cancel button runs rightListener. Either may be
     * null, in which case the tap only dismisses the dialog.
     */
    private var leftListener: (() -> Unit)? = null
    private var rightListener: (() -> Unit)? = null


    companion object {
        fun showDialog(fragmentManager: FragmentManager, leftListener: (() -> Unit)?,
                       rightListener: (() -> Unit)?) {
            PrivacyAgreementDialog()
                .setLeftListener {
                    leftListener?.invoke()
                }
                .setRightListener {
                    rightListener?.invoke()
                }
                .show(fragmentManager, "PrivacyAgreementDialog")
        }
    }

    private fun setupViews() {
        // Dismissal is requested before the callback runs, so any UI the callback opens follows
        // the closing dialog.
        binding.confirmButton.setOnClickListener {
            dismiss()
            leftListener?.invoke()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            rightListener?.invoke()
        }
        // Back presses and outside taps cannot close the dialog, so only the two buttons can.
        isCancelable = false
        setupPrivacyText()
    }


    private fun setupPrivacyText() {
        val originStr = "根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP不属于常见类型APP，本APP基本业务功能为智能设备管理、智能设备应用（视频预览、语音对讲、图库、远程相册），需要提供的必要个人信息为：智能设备信息，网络信息。\n基本业务功能之外的其他功能属于扩展业务功能，请您在使用我们的服务前仔细阅读《示例应用隐私政策一扩展业务功能》，这将帮助您了解我们如何收集、处理您的个人信息:\n1、当您使用客户服务或其他响应用户功能时，您需要您提供您的姓名、电话、邮箱、地址，我们还会视情况收集并依照相关政策保存您与我们的通信/通话记录及相关内容（您的联系信息、反馈的问题或建议）。\n2、我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息;\n3、我们尊重您的选择权，您可以访问、更正、删除您的个人信息并管理您的授权，我们也为您提供联系我们的渠道。\n您可以通过【设置-隐私管理-个人信息与隐私保护】查看《示例应用隐私政策》。\n"
        val extendedTitle = "《示例应用隐私政策一扩展业务功能》"
        val policyTitle = "《示例应用隐私政策》"

        // Both titles occur literally in originStr, so indexOf never returns -1 here. The extended
        // title is 17 characters long, so its span covers [firstIndex, firstIndex + 17).
        val firstIndex = originStr.indexOf(extendedTitle, 0)
        val firstEndIndex = originStr.indexOf(extendedTitle, 0) + extendedTitle.length

        // The 10-character policy title is not contained in the extended title, because 》 follows
        // 策 here and 一 follows it there. This search therefore finds the title in the closing
        // sentence.
        val secondIndex = originStr.indexOf(policyTitle, 0)

        val secondEndIndex = originStr.indexOf(policyTitle, 0) + policyTitle.length

        // Both policy titles become clickable, colored links
        val htmlSpannedTitle = SpannableStringBuilder(originStr)
        htmlSpannedTitle.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val param = Bundle()
                param.putString("Type", "ACTIVATE_BUSINESS_AGREE")
                // Navigates with a Type argument without dismissing this dialog.
                findNavController().navigate(ViewIds.extendedPrivacyPolicy, param)
            }
        }, firstIndex, firstEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        htmlSpannedTitle.setSpan(ForegroundColorSpan(Color.parseColor("#1075E4")), firstIndex, firstEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        htmlSpannedTitle.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findNavController().navigate(ViewIds.privacyPolicy)
            }
        }, secondIndex, secondEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        htmlSpannedTitle.setSpan(ForegroundColorSpan(Color.parseColor("#1075E4")), secondIndex, secondEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.titleText.text = htmlSpannedTitle
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

    }

    fun setLeftListener(leftListener:()->Unit): PrivacyAgreementDialog {
        this.leftListener = leftListener
        return this
    }

    fun setRightListener(rightListener:()->Unit): PrivacyAgreementDialog {
        this.rightListener = rightListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, StringIds.privacyDialogStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is inflated unattached, because the fragment adds the returned root itself.
        binding = ActivateBusinessAgreementBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.statusBarColor = Color.TRANSPARENT
            it.navigationBarColor = Color.TRANSPARENT
        }

        // The attributes are read, edited and assigned back so the window applies the full-screen
        // size on each resume.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // Queues a removal of this instance ahead of the add that super.show commits, so an
        // instance already in the manager is not added twice.
        ft.remove(this)
        ft.commit()
        super.show(manager, tag)
    }

}
