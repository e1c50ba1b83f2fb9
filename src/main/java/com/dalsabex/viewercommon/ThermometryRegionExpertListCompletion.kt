/*
 * Handler with the function shape that Flow.onCompletion expects for flows of
 * Result<List<ThermometryRegionExpertBean>>; the cause is nullable since onCompletion passes null
 * on normal completion.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryRegionExpertListCompletion :
    suspend (FlowCollector<Result<List<ThermometryRegionExpertBean>>>, Throwable?) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Result<List<ThermometryRegionExpertBean>>>,
        cause: Throwable?
    ) { }
}
