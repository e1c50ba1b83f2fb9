package com.dalsabex.viewercommon

import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result

/** Passes each region expert list result on to the view model. */
internal class ThermometryExpertListEmitter(private val viewModel: UsbModuleViewModel) :
    suspend (Result<List<ThermometryRegionExpertBean>>) -> Unit {

    override suspend fun invoke(value: Result<List<ThermometryRegionExpertBean>>) {
        // Each result goes to regionList1Source in arrival order; nothing is filtered or
        // transformed here.
        viewModel.regionList1Source.setValue(value)
    }
}
