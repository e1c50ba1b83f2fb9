package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

/** Passes each device reset result on to the view model. */
internal class ResetUsbDeviceResultEmitter(private val viewModel: UsbModuleViewModel) :
    suspend (Result<String>) -> Unit {

    override suspend fun invoke(value: Result<String>) {
        // Reset results are delivered to thermometryRegionSource, which the region result
        // observers read.
        viewModel.thermometryRegionSource.setValue(value)
    }
}
