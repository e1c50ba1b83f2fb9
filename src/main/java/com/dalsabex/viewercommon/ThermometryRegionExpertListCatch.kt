/*
 * Handler with the function shape that Flow.catch expects for flows of
 * Result<List<ThermometryRegionExpertBean>>, receiving the downstream collector together with the
 * non-null thrown cause.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryRegionExpertListCatch :
    suspend (FlowCollector<Result<List<ThermometryRegionExpertBean>>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Result<List<ThermometryRegionExpertBean>>>,
        cause: Throwable
    ) { }
}
