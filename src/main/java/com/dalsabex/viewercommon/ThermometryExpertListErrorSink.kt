package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the [UsbModuleViewModel] region expert list flow; it takes no action. */
internal class ThermometryExpertListErrorSink :
    suspend (FlowCollector<Result<List<ThermometryRegionExpertBean>>>, Throwable) -> Unit {

    /**
     * Returning Unit swallows the cause, so the collector sees no error result and the flow simply
     * stops.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<List<ThermometryRegionExpertBean>>>,
        cause: Throwable,
    ) = Unit
}
