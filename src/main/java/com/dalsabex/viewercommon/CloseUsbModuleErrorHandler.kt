package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 关闭usb模块 异常捕获器
 * */
class CloseUsbModuleErrorHandler : FlowExtra.RequestErrorHandler<String>{
    /**
     * Empty body, so the error is swallowed and the collector receives nothing.
     */
    override suspend fun invoke(collector: FlowCollector<Result<String>>, e: Throwable) {

    }

}
