/*
 * Start hook for the image enhancement flow, typed as a suspend function of the collector of
 * ImageEnhancementBean results; it emits nothing and returns.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
* 获取图像增强 流开始回调
* */
class EnhancementCollector : suspend (FlowCollector<Result<ImageEnhancementBean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ImageEnhancementBean>>) {

    }

}
