/*
 * Forwards each brightness Result it receives, Error included, unchanged into the view model's
 * brightnessValueSource through setValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

/**
 * 流数据发送器
 * */
class BrightNessEmitter(private val viewModel: UsbModuleViewModel ) : suspend (Result<Int>) -> Unit {
    override suspend fun invoke(value: Result<Int>) {
        viewModel.brightnessValueSource.setValue(value)
    }

}
