/*
 * Handles the privacy list screen. The back handler pops the nav back stack, and one shared click
 * handler dispatches on the clicked view's id. Policy and third-party-share clicks go straight to
 * their screens, while the system-rights and personal-information screens are gated on the
 * privacy-agreed flag in SadpDeviceStore.
 */
package com.hikvision.thermal.presentation.setting

import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.hikvision.thermal.R
import hik.common.yyrj.businesscommon.SadpDeviceStore

class PrivacyListViewModel : ViewModel() {
    fun navigateBack(view: View) {
        Navigation.findNavController(view).popBackStack()
    }

    /** 按钮点击统一处理 */
    fun onPrivacyItemClick(view: View) {
        when (view.id) {
            R.id.newSystemRightsManager -> {
                // Without agreement, this entry shows a short toast instead of navigating.
                if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
                    Navigation.findNavController(view)
                        .navigate(R.id.action_privacyListFragment_to_newSystemRightFragment)
                } else {
                    Toast.makeText(view.context, "\u6e38\u5ba2\u6a21\u5f0f", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.privacyPolicy -> {
                Navigation.findNavController(view).navigate(R.id.action_privacyListFragment_to_privacyFragment)
            }

            R.id.personalInformationCollection -> {
                // Unlike the rights entry, a click here without agreement does nothing visible.
                if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
                    Navigation.findNavController(view).navigate(R.id.action_privacyListFragment_to_personalInfoFragment)
                }
            }

            R.id.thirdPartyShare -> {
                Navigation.findNavController(view).navigate(R.id.action_privacyListFragment_to_thirdPartyShareFragment)
            }
        }
    }
}
