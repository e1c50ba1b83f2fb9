/*
 * Completion hook for the USB-module close flow; it receives the collector and any ending cause,
 * emitting nothing.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 关闭usb模块 流结束提示
 * */
class CloseUsbModuleCompletion : FlowExtra.RequestCompletion<String>{
    override suspend fun invoke(collector: FlowCollector<Result<String>>, cause: Throwable?) {

    }

}
