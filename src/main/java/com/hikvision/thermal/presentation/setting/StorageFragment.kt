/*
 * Inflates the storage layout, then in onViewCreated gets StorageViewModel through the injected
 * factory and binds it; the cancel button navigates up. Creating the view model is what triggers
 * the single storage reading, so the figures shown are those from when it was made.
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
import com.hikvision.thermal.databinding.ProgressBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Shows how much of the phone's internal storage is used, with a button to the system's storage
 * settings.
 */
class StorageFragment : DaggerFragment() {

    /**
     * Set by DaggerFragment's injection when the fragment attaches, which comes before
     * onViewCreated; reading it earlier throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ProgressBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_storage, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a rotation reuses the same view model and its figures
        // instead of reading storage again.
        binding.setViewModel(ViewModelProviders.of(this, viewModelFactory).get(StorageViewModel::class.java))
        binding.cancelButton.setOnClickListener { findNavController().navigateUp() }
    }
}
