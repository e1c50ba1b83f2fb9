package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 关闭usb模块 异常捕获器
 * */
class CloseUsbModuleErrorHandler : FlowExtra.RequestErrorHandler<String>{
    /**
     * The error reaches the collector as an Error (0, the failure status).
     */
    override suspend fun invoke(collector: FlowCollector<Result<String>>, e: Throwable) {
        collector.emit(Result.Error(0, e.message ?: ""))
    }

}
