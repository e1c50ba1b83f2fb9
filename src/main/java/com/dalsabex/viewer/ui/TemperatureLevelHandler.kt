/*
 * Applies a chosen temperature level by storing it as the thermometry basic temperature range and
 * uploading the settings tagged "tmpLevelSetting". It then mirrors the level into
 * UsbViewerState.displayMode and closes the dialog.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.DialogFragment
import com.dalsabex.viewercommon.UsbViewerState

internal class TemperatureLevelHandler(private val fragment: ViewerFragment) : (DialogFragment, Int) -> Unit {
    fun onTemperatureLevelChanged(dialog: DialogFragment, level: Int) {
        ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic.temperatureRange = level
        ViewerFragment.getUsbModuleViewModel(fragment).uploadThermometryBasic(
            ViewerFragment.getUsbModuleViewModel(fragment).thermometryBasic,
            "tmpLevelSetting"
        )
        // UsbViewerState is a shared object, so any code that reads displayMode sees this level.
        UsbViewerState.displayMode = level
        "温度档位切换 一档切到二档 $level"
        dialog.dismissAllowingStateLoss()
    }

    override fun invoke(dialog: DialogFragment, level: Int) = onTemperatureLevelChanged(dialog, level)
}
