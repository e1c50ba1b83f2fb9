/*
 * Runnable that, while the fragment is still added, hides its reset loading view, shows the reset
 * tip and reloads the USB module info.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import hik.business.yyrj.hikthermalmobileconfig.StringRes

import hik.common.yyrj.uicommon.util.DisplayUtils

/**
 * Fragment 仍附着时：隐藏加载层、弹出提示并刷新 USB 模块数据
 */
class UsbModuleRefreshTask(private val fragment: HikThermalMobileSettingFragment) :
    Runnable {
    override fun run() {
        // isAdded guards requireActivity, which throws once the fragment is detached.
        if (!fragment.isAdded) return
        fragment.hideResetLoadingFromMain()
        DisplayUtils.showToast(fragment.requireActivity(), StringRes.ResetTip)
        fragment.usbModuleViewModel.loadUsbModuleInfo()
    }
}
