/*
 * Inflates the support menu, then, once the view exists, binds the activity-scoped
 * SettingViewModel made by the injected factory; back navigates up.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SettingMenuBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The support menu reached from the settings screen; its rows call the setting view model, which
 * opens the support web pages and the feedback screen.
 */
class SupportFragment : DaggerFragment() {

    /**
     * Filled by DaggerFragment's injection when the fragment attaches, before onViewCreated reads
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: SettingMenuBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope means every fragment of this activity that asks the same way receives
        // this one SettingViewModel instance and shares its state.
        binding.setViewModel(ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingViewModel::class.java))
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
    }
}
