/*
 * Shows the help-and-feedback screen. It binds the activity-scoped SettingViewModel to the layout
 * and wires up the back and feedback buttons. A feedback tap must pass two consent checks in
 * order: the general privacy flag in SadpDeviceStore, then the feedback-specific flag. When a flag
 * is missing, a dialog is shown; its accept callback stores the flag and moves on, so
 * viewModel.onFeedbackClick runs only once both flags are true. onCreateView must run before
 * onActivityCreated, because the latter uses the binding it creates.
 */
package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.databinding.HelpAndFeedbackBinding
import com.hikvision.thermal.presentation.common.ThrottledClickListener
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.privacy.PrivacyAgreementDialog
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog

@Suppress("DEPRECATION")
class HelpAndFeedbackFragment : DaggerFragment() {

    companion object {}
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SettingViewModel
    private lateinit var binding: HelpAndFeedbackBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModelProvider is keyed on the activity, so every fragment that asks it for
        // SettingViewModel gets the same instance.
        viewModel = ViewModelProvider(requireActivity(),viewModelFactory).get(SettingViewModel::class.java)
        binding.setViewModel(viewModel)
        // Only the back button uses ThrottledClickListener; the feedback button below uses a plain
        // lambda listener.
        binding.backButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                findNavController().navigateUp()
            }
        })//返回
        binding.feedback.setOnClickListener {
            handleFeedbackClick(it)
        }//在线反馈
    }

    private fun handleFeedbackClick(view: View){
       "onActivityCreated: ${SadpDeviceStore.getInstance().isPrivacyAgreed}"
        // Without general consent, declining starts the SDK in visitor mode and clears both store
        // flags. Accepting runs full SDK init, sets both flags and continues to the
        // feedback-consent step.
        if (SadpDeviceStore.getInstance().isPrivacyAgreed){
            submitFeedback(view)
        }else{
            PrivacyDialog.showDialog(childFragmentManager,{
                SdkLaterInit.getInstance().initAsVisitor()
                SadpDeviceStore.getInstance().isPrivacyAgreed = false
                SadpDeviceStore.getInstance().isSdkInitialized = false
            }) {
                    SdkLaterInit.getInstance().initSdk()
                SadpDeviceStore.getInstance().isPrivacyAgreed = true
                SadpDeviceStore.getInstance().isSdkInitialized = true
                submitFeedback(view)
            }
        }
    }

    @SuppressLint("NewApi")
    fun submitFeedback(view: View){
        // After acceptance the stored flag makes later taps skip this dialog. Declining stores
        // false and opens nothing.
        if (SadpDeviceStore.getInstance().isFeedbackPrivacyAgreed){
            viewModel.onFeedbackClick(view)
        }else{
            PrivacyAgreementDialog.showDialog(childFragmentManager, {
                //不同意
                SadpDeviceStore.getInstance().isFeedbackPrivacyAgreed = false
            }, {
                //同意
                SadpDeviceStore.getInstance().isFeedbackPrivacyAgreed = true
                // This passes binding.feedback instead of the view argument; when reached from
                // handleFeedbackClick, both are the feedback button.
                viewModel.onFeedbackClick(binding.feedback)
            })
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HelpAndFeedbackBinding.inflate(inflater,container,false)
        // With the view lifecycle as owner, the binding's LiveData observations stop when this
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
