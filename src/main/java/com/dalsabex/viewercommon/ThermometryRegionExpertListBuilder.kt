/*
 * Block with the function shape the flow { } builder takes for a flow of
 * Result<List<ThermometryRegionExpertBean>>, receiving the collector that values would be emitted
 * into.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryRegionExpertListBuilder :
    suspend (FlowCollector<Result<List<ThermometryRegionExpertBean>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<List<ThermometryRegionExpertBean>>>) { }
}
