/*
 * Block with the function shape the flow { } builder takes for Result<ThermometryBasic>, receiving
 * the collector a flow emits into.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryBasicBuilder : suspend (FlowCollector<Result<ThermometryBasic>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<ThermometryBasic>>) { }
}
