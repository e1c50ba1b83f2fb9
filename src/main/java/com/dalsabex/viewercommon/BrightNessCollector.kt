/*
 * Start hook for the brightness flow, typed as a suspend function of the collector; it emits
 * nothing and returns at once.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
* 获取图像亮度 流开始回调
* */
class BrightNessCollector : suspend (FlowCollector<Result<Int>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Int>>) {

    }

}
