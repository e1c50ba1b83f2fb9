/*
 * Declares one contract for reading from and writing to a USB module. Each getter returns its
 * value wrapped in ApiResult, and the encode and format methods turn beans, markers, filters and
 * cursor data into strings, also wrapped in ApiResult. The interface holds no state and requires
 * no call order.
 */
package com.dalsabex.modulelib

import com.dalsabex.library.result.ApiResult
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean

interface ModuleInfoProvider {

    fun getUsbModuleInfo(): ApiResult<UsbModuleInfo>

    fun getDeviceSerial(): ApiResult<String>

    fun getDeviceName(): ApiResult<String>

    fun getFirmwareVersion(): ApiResult<String>

    fun getVersion(): ApiResult<String>

    fun getModelName(): ApiResult<String>

    fun getCursorInfo(): ApiResult<ThermometryBasic>

    /**
     * Takes the same ThermometryBasic type that getCursorInfo returns, so a cursor that was read
     * can be passed straight back for formatting.
     */
    fun formatCursor(cursor: ThermometryBasic): ApiResult<String>

    fun getFrameList(): ApiResult<List<ThermometryRegionExpertBean>>

    fun encodeFilters(filters: List<ThermometryRegionExpertBean>): ApiResult<String>

    fun getImageEnhancement(): ApiResult<ImageEnhancementBean>

    fun encodeEnhancement(enhancement: ImageEnhancementBean): ApiResult<String>

    fun encodeMarker(marker: ModuleMarker): ApiResult<String>

    fun getImageVideoAdjust(): ApiResult<ImageVideoAdjustBean>

    fun encodeAdjust(adjust: ImageVideoAdjustBean): ApiResult<String>

    fun getImageFlipStyle(): ApiResult<Int>

    fun getDigitalZoom(): ApiResult<Int>

    fun getCorridorMode(): ApiResult<Int>
    /**
     * The reset also reports its outcome as a String inside ApiResult, like the encode methods,
     * rather than as a flag.
     */
    fun resetUsbDevice(): ApiResult<String>
}
