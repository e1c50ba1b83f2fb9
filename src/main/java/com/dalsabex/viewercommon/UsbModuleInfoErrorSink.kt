package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the [UsbModuleViewModel] module info flow; it takes no action. */
internal class UsbModuleInfoErrorSink : suspend (FlowCollector<Result<UsbModuleInfo>>, Throwable) -> Unit {

    /**
     * The cause is ignored and nothing reaches the collector, so observers keep the last value.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<UsbModuleInfo>>,
        cause: Throwable,
    ) = Unit
}
