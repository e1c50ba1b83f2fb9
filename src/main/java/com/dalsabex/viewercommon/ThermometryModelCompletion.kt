/*
 * Handler with the function shape that Flow.onCompletion expects for Result<Int> flows; a null
 * cause means normal completion.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryModelCompletion : suspend (FlowCollector<Result<Int>>, Throwable?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Int>>, cause: Throwable?) { }
}
