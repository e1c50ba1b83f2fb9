/*
 * Forwards each contrast Result it receives, Error included, unchanged into the view model's
 * gainSource through setValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

/**
 * 流数据发送器
 * */
class ContrastEmitter(private val viewModel: UsbModuleViewModel ) : suspend (Result<Int>) -> Unit {
    override suspend fun invoke(value: Result<Int>) {
        viewModel.gainSource.setValue(value)
    }

}
