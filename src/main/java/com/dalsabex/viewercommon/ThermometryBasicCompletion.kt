/*
 * Handler with the function shape that Flow.onCompletion expects for Result<ThermometryBasic>
 * flows; the cause is nullable because onCompletion passes null on normal completion.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryBasicCompletion : suspend (FlowCollector<Result<ThermometryBasic>>, Throwable?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<ThermometryBasic>>, cause: Throwable?) { }
}
