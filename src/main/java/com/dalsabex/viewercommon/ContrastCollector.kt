/*
 * Start hook for the contrast flow, typed as a suspend function of the collector; it emits nothing
 * and returns.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
* 获取图像对比度 流开始回调
* */
class ContrastCollector : suspend (FlowCollector<Result<Int>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Int>>) {

    }

}
