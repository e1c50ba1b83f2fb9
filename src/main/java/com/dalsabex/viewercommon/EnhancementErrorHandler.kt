package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像增强 异常捕获器
 * */
class EnhancementErrorHandler : FlowExtra.RequestErrorHandler<ImageEnhancementBean>{
    /**
     * Empty body, so the exception is swallowed and no failure result reaches the collector.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<ImageEnhancementBean>>,
        e: Throwable
    ) {
    }

}
