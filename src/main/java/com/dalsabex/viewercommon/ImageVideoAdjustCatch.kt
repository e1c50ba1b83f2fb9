/*
 * Handler with the function shape that Flow.catch expects for Result<ImageVideoAdjustBean> flows:
 * it receives the downstream collector and the thrown cause.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ImageVideoAdjustCatch : suspend (FlowCollector<Result<ImageVideoAdjustBean>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<ImageVideoAdjustBean>>, cause: Throwable) { }
}
