/*
 * Runnable that does nothing once the fragment is detached. When isLoaded is true, it unlocks the
 * fragment and reloads the region list through loadThermometryRegionExpertList1. Otherwise it
 * dismisses the status dialog.
 */
package com.dalsabex.viewer.ui

internal class UsbStatusDismissTask(private val fragment: ViewerFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        if (ViewerFragment.isLoaded(fragment)) {
            ViewerFragment.setLocked(fragment, false)
            ViewerFragment.getUsbModuleViewModel(fragment).loadThermometryRegionExpertList1()
        } else {
            val dialog = ViewerFragment.getStatusDialog(fragment)
            dialog.dismiss()
        }
    }
}
