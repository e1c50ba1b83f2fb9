package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Failure handler of the [UsbModuleViewModel] device reset flow; it takes no action. */
internal class ResetUsbDeviceFailureSink : suspend (FlowCollector<Result<String>>, Throwable) -> Unit {

    /**
     * A failed reset emits nothing, so thermometryRegionSource keeps its previous result.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<String>>,
        cause: Throwable,
    ) = Unit
}
