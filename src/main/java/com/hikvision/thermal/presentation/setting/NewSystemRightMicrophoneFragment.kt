/*
 * Shows a microphone permission screen bound to an activity-scoped SystemRightViewModel, with a
 * back button that pops the navigation stack. Each time the fragment resumes it re-reads the
 * RECORD_AUDIO grant into microphonePermitted. A tap on the device-talk row then either opens
 * SystemRightDialogFragment with localized strings or shows a not-open message. The tip text
 * carries a clickable span, placed by hard-coded per-locale character offsets, that opens this
 * app's system settings page so the user can grant the permission and return.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SystemRightMicrophoneBinding
import hik.common.yyrj.businesscommon.utils.LocaleUtils

class NewSystemRightMicrophoneFragment : Fragment() {

    companion object {}

    private lateinit var binding: SystemRightMicrophoneBinding

    private lateinit var viewModel: SystemRightViewModel

    /**
     * Cached RECORD_AUDIO grant; false until the first onResume and refreshed on every resume, so
     * a change made in system settings is picked up on return.
     */
    private var microphonePermitted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SystemRightMicrophoneBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Scoped to the activity, so the same SystemRightViewModel instance is shared with any
        // other fragment of that activity that asks for it.
        viewModel = ViewModelProvider(requireActivity()).get(SystemRightViewModel::class.java)
        // Called on every view creation, including when returning to this fragment from the back
        // stack.
        viewModel.refresh()
        binding.systemRightViewModel = viewModel

        binding.backButton.setOnClickListener {
            navigateBack()
        }

        setupTipSpan()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked in onResume rather than onCreateView so that coming back from the settings page
        // opened by the tip link sees the new grant.
        microphonePermitted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        // Set on every resume; each call replaces the previous listener rather than adding
        // another.
        binding.deviceTalkLayout.setOnClickListener {
            onMicrophoneButtonClick()
        }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun onMicrophoneButtonClick() {
        // Reads the cached flag, not a live check, so it reflects the state at the last resume.
        if (microphonePermitted) {
            val title = getString(R.string.SystemRightDeviceTalk)
            val tip = getString(R.string.SystemRightDeviceTalkTip)
            val content = getString(R.string.SystemRightMicrophone)
            showSystemRightDialog(title, tip, content, "MICROPHONE_FOR_DEVICE_TALK")
        } else {
            showServiceNotOpenTip()
        }
    }

    private fun setupTipSpan() {
        val locale = LocaleUtils.getCurrentLocale()
        var start: Int
        var end: Int
        // Position of the clickable settings link inside the localized tip text
        when {
            // Branches are tried top to bottom and the first code found anywhere in the language
            // tag wins, e.g. "en-US" contains "en" and gives offsets 92 to 106.
            locale.toLanguageTag().contains("en") -> {
                start = 92
                end = 106
            }
            locale.toLanguageTag().contains("ar") -> {
                start = 82
                end = 104
            }
            locale.toLanguageTag().contains("cs") -> {
                start = 56
                end = 76
            }
            locale.toLanguageTag().contains("da") -> {
                start = 88
                end = 108
            }
            locale.toLanguageTag().contains("de") -> {
                start = 115
                end = 141
            }
            locale.toLanguageTag().contains("es") -> {
                start = 98
                end = 116
            }
            locale.toLanguageTag().contains("fi") -> {
                start = 146
                end = 175
            }
            locale.toLanguageTag().contains("fr") -> {
                start = 112
                end = 139
            }
            locale.toLanguageTag().contains("hu") -> {
                start = 105
                end = 127
            }
            locale.toLanguageTag().contains("it") -> {
                start = 112
                end = 138
            }
            locale.toLanguageTag().contains("ja") -> {
                start = 47
                end = 51
            }
            locale.toLanguageTag().contains("ko") -> {
                start = 41
                end = 43
            }
            locale.toLanguageTag().contains("nb") -> {
                start = 86
                end = 106
            }
            locale.toLanguageTag().contains("nl") -> {
                start = 105
                end = 122
            }
            locale.toLanguageTag().contains("pl") -> {
                start = 104
                end = 123
            }
            locale.toLanguageTag().contains("pt") -> {
                start = 96
                end = 119
            }
            locale.toLanguageTag().contains("ro") -> {
                start = 105
                end = 122
            }
            locale.toLanguageTag().contains("ru") -> {
                start = 100
                end = 119
            }
            locale.toLanguageTag().contains("sk") -> {
                start = 93
                end = 113
            }
            locale.toLanguageTag().contains("sv") -> {
                start = 94
                end = 115
            }
            locale.toLanguageTag().contains("tr") -> {
                start = 94
                end = 110
            }
            locale.toLanguageTag().contains("zh") -> {
                start = 45
                end = 51
            }
            else -> {
                start = 92
                end = 106
            }
        }
        // The offsets above index into this localized string, so editing any translation means
        // updating that locale's start and end.
        val tip = getString(R.string.SystemRightMicrophoneTip)
        val spannableStringBuilder = SpannableStringBuilder(tip)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A "package:" URI with this app's package name makes the settings screen show
                    // this app's own details page.
                    data = Uri.parse("package:${requireActivity().packageName}")
                }.let { intent ->
                    startActivity(intent)
                }
            }
        }
        // setSpan throws IndexOutOfBoundsException if end exceeds the tip length or start is
        // greater than end. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins
        // the span and text inserted at its start does not.
        spannableStringBuilder.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tipText.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        binding.tipText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showServiceNotOpenTip() {
        // Assumes the binding root is a ViewGroup; any other root type makes this cast throw
        // ClassCastException.
        MessageHelper.showMessage(
            requireContext(),
            R.string.SystemRightMicrophoneServiceNotOpen,
            binding.root as ViewGroup
        )
    }

    private fun showSystemRightDialog(
        title: String?,
        tip: String?,
        content: String?,
        systemRight: String?
    ) {
        val dialog = SystemRightDialogFragment()
        val bundle = Bundle()
        // Any of the four values may be null; putString stores the null under its key.
        bundle.putString("TITLE", title)
        bundle.putString("TIP", tip)
        bundle.putString("CONTENT", content)
        bundle.putString("SYSTEM_RIGHT", systemRight)
        dialog.arguments = bundle
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle and tagged "SystemRightDialog".
        dialog.show(childFragmentManager, "SystemRightDialog")
    }
}
