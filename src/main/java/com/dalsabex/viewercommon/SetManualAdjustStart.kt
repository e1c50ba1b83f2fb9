/*
 * Start handler for a flow of string results that does nothing with the collector.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetManualAdjustStart {
    suspend fun invokeStart(`$this$onStart`: FlowCollector<Result<String>>) {

    }
}
