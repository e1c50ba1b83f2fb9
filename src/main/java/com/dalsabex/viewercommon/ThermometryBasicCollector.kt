/*
 * Passes each Result<ThermometryBasic> it is invoked with to the view model's
 * thermometryModelSource through setValue, one value per call.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.result.Result

internal class ThermometryBasicCollector(private val viewModel: UsbModuleViewModel) :
    suspend (Result<ThermometryBasic>) -> Unit {
    override suspend operator fun invoke(result: Result<ThermometryBasic>) {
        viewModel.thermometryModelSource.setValue(result)
    }
}
