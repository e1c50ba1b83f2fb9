/*
 * Handler with the function shape that Flow.catch expects for Result<ThermometryBasic> flows,
 * given the downstream collector and the thrown cause.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryBasicCatch : suspend (FlowCollector<Result<ThermometryBasic>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<ThermometryBasic>>, cause: Throwable) { }
}
