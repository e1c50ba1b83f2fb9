/*
 * Shows a bottom-anchored dialog for one system right. The arguments supply its texts and its key,
 * and a switch reads and writes that key's boolean through MmkvUtils. Each toggle also updates the
 * matching field of the activity-scoped SystemRightViewModel.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dalsabex.library.util.MmkvUtils
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SystemRightDialogBinding

class SystemRightDialogFragment : DialogFragment() {

    private lateinit var binding: SystemRightDialogBinding

    private lateinit var viewModel: SystemRightViewModel

    private lateinit var systemRight: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SystemRightDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Scoped to the activity, so other fragments of that activity share this instance. refresh
        // re-reads every right from SystemRightUtils each time this view is created.
        viewModel = ViewModelProvider(requireActivity())[SystemRightViewModel::class.java]
        viewModel.refresh()

        // TITLE fills tipText, TIP fills contentText, and CONTENT is formatted into the
        // SystemRightAllowUse string for titleText.
        binding.tipText.setText(requireArguments().getString("TITLE"))
        binding.contentText.setText(requireArguments().getString("TIP"))
        binding.titleText.setText(
            getString(
                R.string.SystemRightAllowUse,
                requireArguments().getString("CONTENT")
            )
        )

        // A missing SYSTEM_RIGHT argument becomes the literal string "null" through toString, and
        // that string then serves as the storage key.
        systemRight = requireArguments().getString("SYSTEM_RIGHT").toString()
        // Set before the listener is attached, so the initial state is neither persisted nor
        // pushed to the view model.
        binding.switchView.isChecked = MmkvUtils.getBoolean(systemRight, false)

        binding.iconView.setOnClickListener {
            dismiss()
        }

        // Persists the new state first, then mirrors it into the field named by the key; keys not
        // listed here are only persisted.
        binding.switchView.setOnCheckedChangeListener { _, _ ->
            MmkvUtils.putBoolean(systemRight, binding.switchView.isChecked)
            when (systemRight) {
                "MICROPHONE_FOR_DEVICE_TALK" -> {
                    viewModel.microphoneDeviceTalk.set(binding.switchView.isChecked)
                }
                "STORAGE_FOR_MEDIA_SAVE" -> {
                    viewModel.storageMediaSave.set(binding.switchView.isChecked)
                }
                "STORAGE_FOR_MEDIA_SYNC" -> {
                    viewModel.storageMediaSync.set(binding.switchView.isChecked)
                    // Switching off also clears the svae_dcim flag; switching on leaves it as it
                    // was.
                    if (!binding.switchView.isChecked) {
                        MmkvUtils.putBoolean("svae_dcim", false)
                    }
                }
                "STORAGE_FOR_LOGCAT" -> {
                    viewModel.storageLogcat.set(binding.switchView.isChecked)
                    // The same rule applies to the log-save flag.
                    if (!binding.switchView.isChecked) {
                        MmkvUtils.putBoolean("SP_LOG_SAVE_ENABLE", false)
                    }
                }
                "STORAGE_FOR_FIRMWARE" -> {
                    viewModel.storageFirmware.set(binding.switchView.isChecked)
                }
                "CAMERA_FOR_MODULE_CONNECT" -> {
                    viewModel.cameraModuleConnect.set(binding.switchView.isChecked)
                }
                "CAMERA_FOR_DUAL" -> {
                    viewModel.cameraDual.set(binding.switchView.isChecked)
                }
            }
        }

        dialog?.window?.setWindowAnimations(R.style.BottomDialogFragment)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Once started, the window is stretched to full width, pinned to the bottom and given no
        // background drawable.
        dialog?.window?.let {
            val wlp = it.attributes?.also { lp ->
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
            }

            with(it) {
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(null)
                attributes = wlp
            }
        }
    }

    companion object
}
