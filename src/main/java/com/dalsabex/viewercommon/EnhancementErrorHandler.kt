package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像增强 异常捕获器
 * */
class EnhancementErrorHandler : FlowExtra.RequestErrorHandler<ImageEnhancementBean>{
    /**
     * The exception reaches the collector as an Error (0, the failure status).
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<ImageEnhancementBean>>,
        e: Throwable
    ) {
        collector.emit(Result.Error(0, e.message ?: ""))
    }

}
