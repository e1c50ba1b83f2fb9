/*
 * Runnable that reloads the region expert list, but only while the fragment is added.
 */
package com.dalsabex.viewer.ui

internal class UsbRefreshTask(private val fragment: ViewerFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        ViewerFragment.getUsbModuleViewModel(fragment).loadThermometryRegionExpertList()
    }
}
