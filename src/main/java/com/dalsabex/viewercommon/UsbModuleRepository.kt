/*
 * Exposes operations of a ModuleInfoProvider as cold flows of Result values, so callers see a
 * loading state followed by one outcome. Each method builds its own flow around one provider call,
 * and no state is shared between methods or between collections. The provider call and the check
 * of its code run on the IO dispatcher, while the collector stays in its own context. Nothing
 * happens until a flow is collected, and collecting the same flow again repeats the provider call.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.ModuleInfoProvider
import com.dalsabex.modulelib.ModuleMarker
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Wraps each module call in a flow: Loading first, then Success (code 1) or Error.
class UsbModuleRepository (private val api: ModuleInfoProvider){

    companion object

    /**
     * Calling this only builds the flow; api.getDeviceName() runs when the flow is collected, and
     * its String becomes the Success data.
     */
    suspend fun openUsbModule() : Flow<Result<String>> = flow {
        // Loading is emitted before any I/O, so a collector can show progress even if the provider
        // call then throws.
        emit(Result.Loading)
        try {
            // Only code(), msg() and data() are read from the provider's result.
            val result = api.getDeviceName()
            // Only code 1 counts as success. Any other value, such as code 0 with msg "busy",
            // becomes Error(0, "busy"), passing the provider's code and message through unchanged
            // and dropping data.
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            // A thrown exception is turned into a code and message by ErrorMapper and emitted as
            // Error, so the collector receives the failure as a value after Loading.
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Reports the String that api.getFirmwareVersion() returns, in the same Loading-then-outcome
     * sequence.
     */
    suspend fun closeUsbModule() : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getFirmwareVersion()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Success here carries the UsbModuleInfo object from api.getUsbModuleInfo() as its data.
     */
    suspend fun getUsbModuleInfo() : Flow<Result<UsbModuleInfo>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getUsbModuleInfo()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the Int returned by api.getDigitalZoom() as the Success data.
     */
    suspend fun getThermometryMode() : Flow<Result<Int>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getDigitalZoom()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Takes no input; it reads api.getModelName() and forwards that String.
     */
    suspend fun setManualAdjust() : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getModelName()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The list from api.getFrameList() is forwarded as is, so an empty list is still a Success
     * when the code is 1.
     */
    suspend fun getThermometryRegionExpertList() : Flow<Result<List<ThermometryRegionExpertBean>>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getFrameList()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The bean is captured by the flow lambda and passed to api.formatCursor on each collection,
     * so whatever state it holds at collection time is what gets sent.
     */
    suspend fun setThermometryBasic(bean: ThermometryBasic) : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.formatCursor(bean)
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Reads the ThermometryBasic that setThermometryBasic sends, fetching it through
     * api.getCursorInfo().
     */
    suspend fun getThermometryBasic() : Flow<Result<ThermometryBasic>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getCursorInfo()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sends the bean through api.encodeAdjust and returns the provider's String reply;
     * getImageVideoAdjust reads the same bean type back.
     */
    suspend fun setImageVideoAdjust(bean: ImageVideoAdjustBean) : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.encodeAdjust(bean)
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Success carries the ImageVideoAdjustBean from api.getImageVideoAdjust().
     */
    suspend fun getImageVideoAdjust() : Flow<Result<ImageVideoAdjustBean>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getImageVideoAdjust()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the Int returned by api.getCorridorMode().
     */
    suspend fun getImageContrast() : Flow<Result<Int>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getCorridorMode()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the Int returned by api.getImageFlipStyle().
     */
    suspend fun getImageBrightNess() : Flow<Result<Int>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getImageFlipStyle()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same pattern as setImageVideoAdjust, using api.encodeEnhancement for an
     * ImageEnhancementBean and forwarding its String reply.
     */
    suspend fun setImageEnhancement(bean: ImageEnhancementBean) : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.encodeEnhancement(bean)
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Reads back the ImageEnhancementBean type that setImageEnhancement sends, through
     * api.getImageEnhancement().
     */
    suspend fun getImageEnhancement() : Flow<Result<ImageEnhancementBean>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getImageEnhancement()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The whole list goes to api.encodeFilters in one call, so success or failure is reported for
     * the list as a unit, not per element.
     */
    suspend fun setThermometryRegionExpertList(list: List<ThermometryRegionExpertBean>) : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.encodeFilters(list)
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The ModuleMarker is passed to api.encodeMarker when the flow is collected, and the
     * provider's String reply is forwarded.
     */
    suspend fun startStreamPreview(marker: ModuleMarker) : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.encodeMarker(marker)
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Reads api.getDeviceSerial() and forwards that String.
     */
    suspend fun stopStreamPreview() : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.getDeviceSerial()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Calls api.resetUsbDevice() on the IO dispatcher. A reset that fails with a non-1 code or an
     * exception comes out of the flow as an Error value.
     */
    suspend fun resetUSBDevice() : Flow<Result<String>> = flow {
        emit(Result.Loading)
        try {
            val result = api.resetUsbDevice()
            if (result.code() == 1) emit(Result.Success(result.msg(), result.data()))
            else emit(Result.Error(result.code(), result.msg()))
        } catch (e: Exception) {
            val (code, msg) = ErrorMapper.mapException(e)
            emit(Result.Error(code, msg))
        }
    }.flowOn(Dispatchers.IO)

}
