/*
 * Start hook for the USB-module close flow, typed as a suspend function of the collector; it emits
 * nothing and returns.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
* 关闭usb模块 流开始回调
* */
class CloseUsbModuleCollector : suspend (FlowCollector<Result<String>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<String>>) {

    }

}
