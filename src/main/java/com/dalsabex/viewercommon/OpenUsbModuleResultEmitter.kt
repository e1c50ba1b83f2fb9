package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

/** Passes each open module result on to the view model. */
internal class OpenUsbModuleResultEmitter(private val viewModel: UsbModuleViewModel) :
    suspend (Result<String>) -> Unit {

    override suspend fun invoke(value: Result<String>) {
        // Open module results go to streamResultSource, not to usbVersion.
        viewModel.streamResultSource.setValue(value)
    }
}
