package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the [UsbModuleViewModel] device reset flow; it takes no action. */
internal class ResetUsbDeviceErrorSink : suspend (FlowCollector<Result<String>>, Throwable) -> Unit {

    /**
     * The cause is dropped; the collector receives nothing and observers keep the last value.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<String>>,
        cause: Throwable,
    ) = Unit
}
