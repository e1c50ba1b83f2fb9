package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Start handler of the [UsbModuleViewModel] module info flow; it takes no action. */
internal class UsbModuleInfoLoadingStart : suspend (FlowCollector<Result<UsbModuleInfo>>) -> Unit {

    /**
     * Nothing is emitted at start, so observers see no loading state for module info.
     */
    override suspend fun invoke(collector: FlowCollector<Result<UsbModuleInfo>>) = Unit
}
