/*
 * Start hook for the video adjustment flow, typed as a suspend function of the collector of
 * ImageVideoAdjustBean results; it emits nothing and returns.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
* 获取图像视频调节 流开始回调
* */
class VideoAdjustCollector : suspend (FlowCollector<Result<ImageVideoAdjustBean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ImageVideoAdjustBean>>) {

    }

}
