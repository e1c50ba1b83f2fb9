/*
 * Runnable that reloads the region expert list through the fragment's USB module view model, doing
 * nothing once the fragment is no longer added.
 */
package com.dalsabex.viewer.ui

internal class UsbDeferredRefreshTask(private val fragment: ViewerFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        ViewerFragment.getUsbModuleViewModel(fragment).loadThermometryRegionExpertList()
    }
}
