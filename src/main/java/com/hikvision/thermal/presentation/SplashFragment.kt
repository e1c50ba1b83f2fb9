/*
 * Routes the app's first screen. It draws nothing, and once its view exists it navigates to the
 * user guide or the main screen, depending on sadpDeviceStore, and removes itself from the back
 * stack.
 */
package com.hikvision.thermal.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.SadpDeviceStore

/**
 * The start destination: opens the user guide until it has been read, then home.
 */
class SplashFragment : DaggerFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Must be set before onViewCreated reads it, because reading a lateinit too early throws.
     */
    lateinit var sadpDeviceStore: SadpDeviceStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val next = if (sadpDeviceStore.isUserGuideRead()) R.id.mainFragment else R.id.userGuideFragment
        // Popping up to splashFragment inclusively means that back from the next screen does not
        // return here.
        findNavController().navigate(next, null, NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
    }
}
