/*
 * Completion hook for the brightness flow; it receives the collector and any ending cause but
 * emits nothing.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像亮度 流结束提示
 * */
class BrightNessCompletion : FlowExtra.RequestCompletion<Int>{
    override suspend fun invoke(collector: FlowCollector<Result<Int>>, cause: Throwable?) {

    }

}
