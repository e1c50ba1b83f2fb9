/*
 * Inflates the privacy page through DataBindingUtil with an explicit layout id and wires two
 * controls: back navigates up, and the export row follows the export action.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.PersonalInfoPrivacyBinding

/**
 * The personal-information and privacy-protection page (action_privacyListFragment_to_privacyFragment,
 * AboutFragment's actionprivacyFragment). Its export row opens PersonalInfoExportFragment.
 */
class PrivacyFragment : Fragment() {
    private lateinit var binding: PersonalInfoPrivacyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout named here must be the one whose generated binding class is
        // PersonalInfoPrivacyBinding; otherwise the assignment fails with a cast error at runtime.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal_info_and_privacy_protect, container, false)
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.infoExport.setOnClickListener {
            // navigate throws if this action cannot be reached from the current destination in the
            // navigation graph.
            findNavController().navigate(R.id.action_privacyFragment_to_personalInfoExportFragment)
        }
        return binding.root
    }
}
