/*
 * Creates the privacy list view, obtains a PrivacyListViewModel scoped to this fragment and hands
 * it to the binding as presenter. Two rows get their listeners in code, and those listeners
 * forward the tapped view to the same view model method that the bound rows use.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.PrivacyListBinding

/**
 * The privacy list reached from settings (action_settingFragment_to_privacyListFragment). Every row
 * goes to PrivacyListViewModel.onPrivacyItemClick, which tells the rows apart by their view ids.
 */
class PrivacyListFragment : Fragment() {
    private lateinit var binding: PrivacyListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrivacyListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Fragment-scoped, so the view model survives this fragment's configuration changes and is
        // not shared with other screens.
        val viewModel = ViewModelProvider(this).get(PrivacyListViewModel::class.java)
        binding.setPresenter(viewModel)
        // The binding wires the back icon, the privacy policy and the third-party rows; the two
        // rows below are wired here.
        for (id in intArrayOf(R.id.newSystemRightsManager, R.id.personalInformationCollection)) {
            // The !! throws if either id is missing from the inflated layout; the lambda passes
            // the tapped view itself, so its id reaches onPrivacyItemClick.
            binding.root.findViewById<View>(id)!!.setOnClickListener { viewModel.onPrivacyItemClick(it) }
        }
        return binding.root
    }
}
