package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Failure handler of the [UsbModuleViewModel] module info flow; it takes no action. */
internal class UsbModuleInfoFailureSink : suspend (FlowCollector<Result<UsbModuleInfo>>, Throwable) -> Unit {

    /**
     * A failure emits nothing, so usbModuleInfoSource keeps its previous result after an error.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<UsbModuleInfo>>,
        cause: Throwable,
    ) = Unit
}
