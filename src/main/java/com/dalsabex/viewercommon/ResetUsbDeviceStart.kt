package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Start handler of the [UsbModuleViewModel] device reset flow; it takes no action. */
internal class ResetUsbDeviceStart : suspend (FlowCollector<Result<String>>) -> Unit {

    /**
     * Nothing is emitted when the reset starts, so no loading state appears.
     */
    override suspend fun invoke(collector: FlowCollector<Result<String>>) = Unit
}
