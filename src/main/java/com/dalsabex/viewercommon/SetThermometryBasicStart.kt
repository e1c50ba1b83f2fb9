/*
 * Start handler that posts the app's Loading string resource to the view model's deviceNameSource
 * when the key is tmpLevelSetting. SetThermometryBasicFinally posts to the same source for that
 * key.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.getAppContext
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetThermometryBasicStart(
    private val key:String,
    private val viewModel: UsbModuleViewModel
) {

    suspend fun invokeStart(`$this$onStart`: FlowCollector<Result<String>>) {
        // Any key other than tmpLevelSetting matches no branch and posts nothing.
        when(key){
            "tmpLevelSetting" -> {
                val deviceName = getAppContext().getString(R.string.Loading)
                viewModel.deviceNameSource.postValue(deviceName)
            }
        }
    }
}
