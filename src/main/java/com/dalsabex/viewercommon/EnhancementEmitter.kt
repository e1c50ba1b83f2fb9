/*
 * Forwards each ImageEnhancementBean Result it receives, Error included, unchanged into the view
 * model's imageEnhancementSource through setValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.viewercommon.result.Result

/**
 * 流数据发送器
 * */
class EnhancementEmitter(private val viewModel: UsbModuleViewModel ) : suspend (Result<ImageEnhancementBean>) -> Unit {
    override suspend fun invoke(value: Result<ImageEnhancementBean>) {
        viewModel.imageEnhancementSource.setValue(value)
    }

}
