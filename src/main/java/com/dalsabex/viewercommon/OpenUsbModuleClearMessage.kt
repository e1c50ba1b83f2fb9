package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Clears the loading text once the open module flow ends. */
internal class OpenUsbModuleClearMessage(private val viewModel: UsbModuleViewModel) :
    suspend (FlowCollector<Result<String>>, Throwable?) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Result<String>>,
        cause: Throwable?,
    ) {
        // The empty string replaces the loading text whatever the cause, so the message never
        // stays shown.
        viewModel.usbVersion.setValue("")
    }
}
