package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.result.Result

/** Passes each module info result on to the view model. */
internal class UsbModuleInfoEmitter(private val viewModel: UsbModuleViewModel) :
    suspend (Result<UsbModuleInfo>) -> Unit {

    override suspend fun invoke(value: Result<UsbModuleInfo>) {
        // Forwards every module info result unchanged to usbModuleInfoSource, in the order
        // received.
        viewModel.usbModuleInfoSource.setValue(value)
    }
}
