/*
 * Shows a guide screen whose layout is data-bound to an activity-scoped BaselineViewModel, so it
 * reads the same baseline flag that other screens of that activity see. Once the view exists, it
 * reads the isFromMain argument and wires the next and back buttons to navigation. It also sets up
 * an info toggle whose selected state is persisted in SadpDeviceStore. Pressing next marks the
 * guide as finished in the store whichever way it navigates.
 */
package com.hikvision.thermal.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.LoginBinding
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import javax.inject.Inject

class GuideFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the guide-finished flag and the persisted info-toggle selection that this screen reads
     * and writes.
     */
    @Inject
    lateinit var settingConfig: SadpDeviceStore
    private lateinit var fragmentGuideBinding: LoginBinding
    lateinit var appTypeViewModel: BaselineViewModel

    /**
     * Filled from the fragment arguments in onViewCreated; other code can read it, but only this
     * class sets it.
     */
    var isFromMain = false
        private set

    // region override functions
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoping the view model to the activity rather than the fragment means the instance, and
        // its isBaseline value, is shared with other fragments of the same activity.
        appTypeViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(BaselineViewModel::class.java)
        // Inflate the layout for this fragment
        fragmentGuideBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_guide, container, false)
        fragmentGuideBinding.setViewModel(appTypeViewModel)
        return fragmentGuideBinding.root
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or a missing key both leave this false.
        isFromMain = arguments?.getBoolean("isFromMain") ?: false

        requireView().findViewById<Button>(ViewIds.nextButton)!!.setOnClickListener {
            // Opened from the main flow, the guide moves forward to device search; otherwise it
            // returns to the screen that opened it.
            if (isFromMain) {
                Navigation.findNavController(it).navigate(R.id.actionFromGuideToSearchDeviceFragment)
            } else {
                Navigation.findNavController(it).navigateUp()
            }
            // Set after the navigate call in both branches, so the guide counts as finished either
            // way.
            settingConfig.isGuideFinished = true
        }

        requireView().findViewById<ImageView>(ViewIds.backButton)!!.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // When not baseline, the toggle starts selected with the inf drawable, and the stored
        // preference is neither read nor written; when baseline, the stored selection is restored
        // and the drawable is left as the layout defines it.
        requireView().findViewById<TextView>(ViewIds.infoToggle)!!.isSelected = if (!appTypeViewModel.isBaseline) {
            requireView().findViewById<TextView>(ViewIds.infoToggle)!!
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.inf), null, null, null)
            true
        } else {
            settingConfig.isInfoSelected()
        }
        // Each tap flips the selection, stores it in settingConfig and swaps the drawable to match.
        requireView().findViewById<TextView>(ViewIds.infoToggle)!!.setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.infoToggle)!!.isSelected =
                    !requireView().findViewById<TextView>(ViewIds.infoToggle)!!.isSelected
            settingConfig.setInfoSelected(requireView().findViewById<TextView>(ViewIds.infoToggle)!!.isSelected)
            if (requireView().findViewById<TextView>(ViewIds.infoToggle)!!.isSelected) {
                requireView().findViewById<TextView>(ViewIds.infoToggle)!!
                        .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.inf), null, null, null)
            } else {
                requireView().findViewById<TextView>(ViewIds.infoToggle)!!
                        .setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.inf_nor),
                                null,
                                null,
                                null
                        )
            }
        }
    }
    // endregion
}
