/*
 * Handles an emissivity typed into an input dialog. It writes the scaled value into the
 * thermometry basic settings and uploads them, and it uploads the region list again when menu
 * items exist. It then closes the dialog and reports success.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment
import com.dalsabex.library.AppContext
import com.dalsabex.viewer.StringResources

internal class EmissivityInputHandler(private val fragment: ViewerFragment) : (DialogFragment, String) -> Unit {
    fun onEmissivityEntered(dialog: DialogFragment, emissivity: String) {
        // The value is scaled to hundredths and truncated, so "0.95" gives 95 and "0.955" also
        // gives 95. Input that is not a number throws before any upload happens.
        val rate = emissivity.toBigDecimal().movePointRight(2).toInt()
        "emissivity: $rate"
        ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic.emissivity = rate.toString()
        ViewerFragment.getUsbModuleViewModel(fragment).uploadThermometryBasic(ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic)

        val list = ViewerFragment.getMenuItems(fragment)
        if (list.isNotEmpty()) {
            ViewerFragment.getUsbModuleViewModel(fragment).uploadThermometryRegionExpertList(list)
        }

        dialog.dismissAllowingStateLoss()
        ViewerFragment.showMessage2(fragment, AppContext.getAppContext().getString(StringResources.F2PreviewSettingEmissivitySuccess))
    }

    override fun invoke(dialog: DialogFragment, emissivity: String) = onEmissivityEntered(dialog, emissivity)
}
