/*
 * Forwards each close Result it receives, Error included, unchanged into the view model's
 * brightnessSource through setValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

/**
 * 流数据发送器
 * */
class CloseUsbModuleEmitter(private val viewModel: UsbModuleViewModel ) : suspend (Result<String>) -> Unit {
    override suspend fun invoke(value: Result<String>) {
        viewModel.brightnessSource.setValue(value)
    }

}
