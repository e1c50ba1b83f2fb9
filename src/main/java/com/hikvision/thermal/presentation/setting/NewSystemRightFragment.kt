/*
 * Lists three runtime permissions with their current grant state and routes taps on their rows.
 * onCreateView creates the binding and sets every click listener. onResume then asks hasPermission
 * once per permission and writes the matching string into each row's text view. The labels
 * therefore follow the grant state each time the page comes back to the front.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SystemRightsFragmentBinding
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.openAppSettings

/**
 * The system rights manager (action_privacyListFragment_to_newSystemRightFragment): storage, camera
 * and microphone, each shown as allowed or not. Storage and microphone open their own screens;
 * the camera has none, so a denied camera leads to the app's system settings.
 */
class NewSystemRightFragment : Fragment() {
    /**
     * Assigned in onCreateView; onResume reads it, which works because the view always exists
     * before the fragment resumes.
     */
    private lateinit var binding: SystemRightsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SystemRightsFragmentBinding.inflate(inflater, container, false)
        binding.backButtonImage.setOnClickListener { findNavController().navigateUp() }
        binding.albumPermissionLayout.setOnClickListener {
            findNavController().navigate(R.id.action_newSystemRightFragment_to_newSystemRightStorageFragment)
        }
        binding.audioPermissionLayout.setOnClickListener {
            findNavController().navigate(R.id.action_newSystemRightFragment_to_newSystemRightMicrophoneFragment)
        }
        binding.cameraPermissionLayout.setOnClickListener {
            // With the camera granted a tap does nothing; only a missing permission sends the user
            // to the app's settings page.
            if (!requireActivity().hasPermission(Manifest.permission.CAMERA)) {
                requireActivity().openAppSettings()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a right changed in the system settings shows on return.
        showState(binding.albumPermissionSwitch, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        showState(binding.cameraPermissionSwitch, Manifest.permission.CAMERA)
        showState(binding.audioPermissionSwitch, Manifest.permission.RECORD_AUDIO)
    }

    private fun showState(view: TextView, permission: String) {
        // Example: with RECORD_AUDIO granted the audio row shows SystemRightAllowed; revoke it in
        // settings, return, and the next onResume shows SystemRightNotAllowed.
        view.setText(if (requireActivity().hasPermission(permission)) R.string.SystemRightAllowed else R.string.SystemRightNotAllowed)
    }
}
