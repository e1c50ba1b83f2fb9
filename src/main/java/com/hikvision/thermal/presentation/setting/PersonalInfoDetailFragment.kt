/*
 * Builds a detail page whose only dynamic content is a title read from the arguments, with a back
 * control that navigates up.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.databinding.PersonalInfoDetailBinding

/**
 * Detail of one personal-info entry, opened from PersonalInfoFragment with the entry's label in
 * the "TYPE" argument, which becomes the title.
 */
class PersonalInfoDetailFragment : Fragment() {
    private lateinit var binding: PersonalInfoDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PersonalInfoDetailBinding.inflate(inflater, container, false)
        // Ties the bound values to the view's lifecycle. Below, a missing arguments bundle or TYPE
        // key yields an empty title through orEmpty rather than an exception.
        binding.lifecycleOwner = viewLifecycleOwner
        // addressText is the layout's title view and avatarView its back button.
        binding.addressText.text = arguments?.getString("TYPE").orEmpty()
        binding.avatarView.setOnClickListener { findNavController().navigateUp() }
        return binding.root
    }
}
