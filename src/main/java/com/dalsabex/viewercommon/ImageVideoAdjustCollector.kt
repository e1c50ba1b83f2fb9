/*
 * Forwards each Result<ImageVideoAdjustBean> it is invoked with into the view model's adjustSource
 * through setValue, so observers of that source see it.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.viewercommon.result.Result

internal class ImageVideoAdjustCollector(private val viewModel: UsbModuleViewModel) :
    suspend (Result<ImageVideoAdjustBean>) -> Unit {
    override suspend operator fun invoke(result: Result<ImageVideoAdjustBean>) {
        viewModel.adjustSource.setValue(result)
    }
}
