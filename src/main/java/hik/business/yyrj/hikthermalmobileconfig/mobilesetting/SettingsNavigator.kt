/*
 * Navigates to a picked Uri using the NavController found from the given fragment.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import hik.common.yyrj.businesscommon.provide.UriCallback

/**
 * 通过 Fragment 所在的 NavController 导航到给定 [Uri]
 */
class SettingsNavigator : UriCallback {
    override fun onUriPicked(fragment: Fragment, uri: Uri?) {
        // The uri must not be null, because the !! throws before navigating.
        NavHostFragment.findNavController(fragment).navigate(uri!!)
    }
}
