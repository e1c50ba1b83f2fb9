/*
 * Passes each string result it receives straight to the view model's imageVideoAdjustSource
 * through postValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

class SetThermometryBasicCollector(
    private val viewModel: UsbModuleViewModel
) {

    suspend fun invokeCollect(value: Result<String>) {
        viewModel.imageVideoAdjustSource.postValue(value)
    }
}
