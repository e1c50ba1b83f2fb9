/*
 * Writes each Result<Int> it receives into the view model's sharpnessSource through setValue, not
 * into any thermometry source.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result

internal class ThermometryModelCollector(private val viewModel: UsbModuleViewModel) :
    suspend (Result<Int>) -> Unit {
    override suspend operator fun invoke(result: Result<Int>) {
        viewModel.sharpnessSource.setValue(result)
    }
}
