package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像对比度 异常捕获器
 * */
class ContrastErrorHandler : FlowExtra.RequestErrorHandler<Int>{
    /**
     * A failed contrast request ends with an Error (0, the failure status) for the collector.
     */
    override suspend fun invoke(collector: FlowCollector<Result<Int>>, e: Throwable) {
        collector.emit(Result.Error(0, e.message ?: ""))
    }

}
