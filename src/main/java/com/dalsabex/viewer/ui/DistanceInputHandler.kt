/*
 * Handles a distance typed into an input dialog. It writes the scaled value into the view model's
 * thermometry basic settings and uploads them, and it uploads the region list again when menu
 * items exist. It then closes the dialog and shows a success message.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment
import com.dalsabex.library.AppContext
import com.dalsabex.viewer.StringResources

internal class DistanceInputHandler(private val fragment: ViewerFragment) : (DialogFragment, String) -> Unit {
    fun onDistanceEntered(dialog: DialogFragment, distance: String) {
        // The text is parsed as a BigDecimal, shifted two places and truncated, so "1.5" gives 150
        // and "0.955" gives 95. Text that is not a number throws here, before anything is uploaded
        // or the dialog closes.
        val scaledDistance = distance.toBigDecimal().movePointRight(2).toInt()
        "distance: $scaledDistance"
        ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic.distance = scaledDistance.toString()
        ViewerFragment.getUsbModuleViewModel(fragment).uploadThermometryBasic(ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic)

        val list = ViewerFragment.getMenuItems(fragment)
        if (list.isNotEmpty()) {
            ViewerFragment.getUsbModuleViewModel(fragment).uploadThermometryRegionExpertList(list)
        }

        dialog.dismissAllowingStateLoss()
        ViewerFragment.showMessage2(fragment, AppContext.getAppContext().getString(StringResources.F2PreviewSettingDistenceSuccess))
    }

    override fun invoke(dialog: DialogFragment, distance: String) = onDistanceEntered(dialog, distance)
}
