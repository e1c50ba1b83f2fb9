package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the [UsbModuleViewModel] open module flow; it takes no action. */
internal class OpenUsbModuleErrorSink : suspend (FlowCollector<Result<String>>, Throwable) -> Unit {

    /**
     * Nothing is emitted on error; the clear handler still resets the loading text.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<String>>,
        cause: Throwable,
    ) = Unit
}
