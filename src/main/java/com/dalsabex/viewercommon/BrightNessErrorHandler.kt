package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像亮度 异常捕获器
 * */
class BrightNessErrorHandler : FlowExtra.RequestErrorHandler<Int>{
    /**
     * Empty body, so a failed brightness request emits no result to the collector.
     */
    override suspend fun invoke(collector: FlowCollector<Result<Int>>, e: Throwable) {

    }

}
