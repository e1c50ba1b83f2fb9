package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像对比度 异常捕获器
 * */
class ContrastErrorHandler : FlowExtra.RequestErrorHandler<Int>{
    /**
     * Empty body, so a failed contrast request leaves the collector without a result.
     */
    override suspend fun invoke(collector: FlowCollector<Result<Int>>, e: Throwable) {

    }

}
