/*
 * Handler with the function shape that Flow.catch expects for Result<Int> flows, taking the
 * collector and thrown cause.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryModelCatch : suspend (FlowCollector<Result<Int>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Int>>, cause: Throwable) { }
}
