/*
 * Completion handler that posts an empty string to the view model's deviceNameSource, but only
 * when the key is tmpLevelSetting.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetThermometryBasicFinally(
    private val key:String,
    private val viewModel:UsbModuleViewModel
) {
    suspend fun invokeError(
        `$this$onCompletion`: FlowCollector<Result<String>>,
        throwable: Throwable?
    ) {
        // The throwable is never read, so the same value is posted whether or not it is null, and
        // any other key posts nothing.
        when(key){
            "tmpLevelSetting" -> {
                viewModel.deviceNameSource.postValue("")
            }
        }
    }
}
