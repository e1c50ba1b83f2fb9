/*
 * Error handler for a flow of string results that does nothing with the collector or the
 * throwable.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetImageEnhancementCatch {
    suspend fun invokeError(
        `$this$catch`: FlowCollector<Result<String>>,
        throwable: Throwable
    ) {
    }
}
