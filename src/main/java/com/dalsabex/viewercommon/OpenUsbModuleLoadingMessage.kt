/*
 * Puts the app's loading string into the view model's version text when invoked; it emits nothing
 * into the collector it is given.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.AppContext
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** Shows the loading text when opening the USB module starts. */
internal class OpenUsbModuleLoadingMessage(private val viewModel: UsbModuleViewModel) :
    suspend (FlowCollector<Result<String>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<String>>) {
        // OpenUsbModuleClearMessage later sets this same field back to an empty string.
        viewModel.usbVersion.setValue(
            AppContext.getAppContext().getString(R.string.Loading)
        )
    }
}
