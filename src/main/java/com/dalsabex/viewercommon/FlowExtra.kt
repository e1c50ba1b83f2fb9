package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * The hooks a module request flow takes besides its emitter: what to do when the request throws
 * and when the flow ends (its cause is null when the flow ended normally). Both may emit a last
 * Result to the collector.
 */
object FlowExtra {

    interface RequestErrorHandler<T> {
        suspend fun invoke(collector: FlowCollector<Result<T>>, e: Throwable)
    }

    interface RequestCompletion<T> {
        suspend fun invoke(collector: FlowCollector<Result<T>>, cause: Throwable?)
    }
}
