/*
 * Completion handler for a flow of string results that ignores the collector and any throwable,
 * including null.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetImageEnhancementFinally {
    suspend fun invokeError(
        `$this$onCompletion`: FlowCollector<Result<String>>,
        throwable: Throwable?
    ) {
    }
}
