/*
 * Completion hook for the image enhancement flow of ImageEnhancementBean results; it receives the
 * collector and any ending cause but emits nothing.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取图像增强 流结束提示
 * */
class EnhancementCompletion : FlowExtra.RequestCompletion<ImageEnhancementBean>{
    override suspend fun invoke(
        collector: FlowCollector<Result<ImageEnhancementBean>>,
        cause: Throwable?
    ) {

    }

}
