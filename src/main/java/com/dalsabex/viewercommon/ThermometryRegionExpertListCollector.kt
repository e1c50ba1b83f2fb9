/*
 * Stores each Result<List<ThermometryRegionExpertBean>> it is invoked with in the view model's
 * regionListSource through setValue, so the whole list arrives as one value.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result

internal class ThermometryRegionExpertListCollector(private val viewModel: UsbModuleViewModel) :
    suspend (Result<List<ThermometryRegionExpertBean>>) -> Unit {
    override suspend operator fun invoke(result: Result<List<ThermometryRegionExpertBean>>) {
        viewModel.regionListSource.setValue(result)
    }
}
