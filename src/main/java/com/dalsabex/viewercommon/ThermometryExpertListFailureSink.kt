package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Failure handler of the [UsbModuleViewModel] region expert list flow; it takes no action. */
internal class ThermometryExpertListFailureSink :
    suspend (FlowCollector<Result<List<ThermometryRegionExpertBean>>>, Throwable) -> Unit {

    /**
     * The cause is dropped without emitting, so a failed list load leaves the previous list value
     * unchanged.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<List<ThermometryRegionExpertBean>>>,
        cause: Throwable,
    ) = Unit
}
