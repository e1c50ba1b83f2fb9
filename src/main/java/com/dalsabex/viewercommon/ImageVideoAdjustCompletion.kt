/*
 * Handler with the function shape that Flow.onCompletion expects for Result<ImageVideoAdjustBean>
 * flows; its nullable cause matches onCompletion, where null means normal completion.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ImageVideoAdjustCompletion : suspend (FlowCollector<Result<ImageVideoAdjustBean>>, Throwable?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<ImageVideoAdjustBean>>, cause: Throwable?) { }
}
