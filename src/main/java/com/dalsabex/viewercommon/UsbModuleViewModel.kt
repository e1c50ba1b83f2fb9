/*
 * Exposes USB module operations to observers. Each public method launches a coroutine in
 * viewModelScope that collects one UsbModuleRepository flow. That flow runs through handler
 * objects for its start, its errors, its completion and each value. The value handlers write into
 * the MutableLiveData fields. Several LiveData views share one source, so they always carry the
 * same value. Every launch is cancelled when the ViewModel is cleared, and repeated calls run side
 * by side as separate flows.
 */
package com.dalsabex.viewercommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsabex.modulelib.ModuleMarker
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Runs each [UsbModuleRepository] flow in viewModelScope with the handler classes of this package,
 * whose collectors write the results into the LiveData fields below. The nested classes are the
 * handlers of the thermometry-expert and stream-preview start/stop flows.
 */
class UsbModuleViewModel(private val repository: UsbModuleRepository) : ViewModel() {

    // Sources written by the flow handlers of this package; each *Live is the read-only view.
    val streamResultSource = MutableLiveData<Result<String>>()
    /**
     * A typed read view of streamResultSource; both names refer to the same object.
     */
    val streamResultLive: LiveData<Result<String>> = streamResultSource
    val brightnessSource = MutableLiveData<Result<String>>()
    /**
     * statusLive is a second name for brightnessSource, so it emits every value written to that
     * source.
     */
    val statusLive: LiveData<Result<String>> = brightnessSource
    val thermometryRegionSource = MutableLiveData<Result<String>>()
    /**
     * statusCodeLive and resetUsbResult both view thermometryRegionSource. An observer of either
     * sees every value written to that one source, whichever flow wrote it.
     */
    val statusCodeLive: LiveData<Result<String>> = thermometryRegionSource
    val resetUsbResult: LiveData<Result<String>> = thermometryRegionSource
    val usbModuleInfoSource = MutableLiveData<Result<UsbModuleInfo>>()
    val usbModuleInfoLive: LiveData<Result<UsbModuleInfo>> = usbModuleInfoSource
    val usbVersion = MutableLiveData<String>()
    val usbVersionLive: LiveData<String> = usbVersion
    val deviceNameSource = MutableLiveData<String>()
    val brightnessValueSource = MutableLiveData<Result<Int>>()
    val gainSource = MutableLiveData<Result<Int>>()
    val sharpnessSource = MutableLiveData<Result<Int>>()
    val imageEnhancementSource = MutableLiveData<Result<Any>>()
    val adjustSource = MutableLiveData<Result<ImageVideoAdjustBean>>()
    val colorSource = MutableLiveData<Result<String>>()
    val videoAdjustSource = MutableLiveData<Result<String>>()
    val imageVideoAdjustSource = MutableLiveData<Result<String>>()
    /** The result of uploadThermometryBasic, read by the module's settings and unit pages. */
    val imageVideoAdjustLive: LiveData<Result<String>> = imageVideoAdjustSource
    /**
     * Although named Live, this field is mutable. ThermometryExpertCollector writes the results of
     * uploadThermometryRegionExpertList here.
     */
    val enhancementLive = MutableLiveData<Result<String>>()
    val enhancementSource = MutableLiveData<Result<String>>()
    val thermometryModelSource = MutableLiveData<Result<ThermometryBasic>>()
    val regionListSource = MutableLiveData<Result<List<ThermometryRegionExpertBean>>>()
    val regionList1Source = MutableLiveData<Result<List<ThermometryRegionExpertBean>>>()

    /** The thermometry settings being edited; uploadThermometryBasic sends them. */
    var thermometryBasic = ThermometryBasic()

    /**
     * onStart runs before the repository flow starts. catch handles upstream failures, including
     * those of the onStart handler, but not exceptions thrown by the collect lambda. Because
     * onCompletion sits after catch, it sees a null cause when catch handles the error without
     * rethrowing.
     */
    fun openUsbModule() {
        viewModelScope.launch {
            // A fresh OpenUsbModuleResultEmitter is built for every emitted value. The upload
            // methods below instead build each handler once per call.
            repository.openUsbModule()
                .onStart(OpenUsbModuleLoadingMessage(this@UsbModuleViewModel))
                .catch(OpenUsbModuleErrorSink())
                .onCompletion(OpenUsbModuleClearMessage(this@UsbModuleViewModel))
                .collect { OpenUsbModuleResultEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * This chain has no catch. A failure of the close flow or of its onStart handler is not
     * handled here and ends the launched coroutine with that exception.
     */
    fun closeUsbModule() {
        viewModelScope.launch {
            repository.closeUsbModule()
                .onStart(CloseUsbModuleCollector())
                .collect { CloseUsbModuleEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * Upstream failures go to UsbModuleInfoErrorSink. There is no onCompletion, so nothing runs
     * once the flow ends.
     */
    fun loadUsbModuleInfo() {
        viewModelScope.launch {
            repository.getUsbModuleInfo()
                .onStart(UsbModuleInfoLoadingStart())
                .catch(UsbModuleInfoErrorSink())
                .collect { UsbModuleInfoEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    fun resetUsbDevice() {
        viewModelScope.launch {
            repository.resetUSBDevice()
                .onStart(ResetUsbDeviceStart())
                .catch(ResetUsbDeviceErrorSink())
                .collect { ResetUsbDeviceResultEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * The brightness, contrast and enhancement loads have no catch. A repository failure
     * propagates out of collect and ends only this launch, because viewModelScope uses a
     * supervisor job.
     */
    fun loadImageBrightNess() {
        viewModelScope.launch {
            repository.getImageBrightNess().onStart(BrightNessCollector()).collect { BrightNessEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    fun loadImageContrast() {
        viewModelScope.launch {
            repository.getImageContrast().onStart(ContrastCollector()).collect { ContrastEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    fun loadImageEnhancement() {
        viewModelScope.launch {
            repository.getImageEnhancement().onStart(EnhancementCollector()).collect { EnhancementEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * VideoAdjustCollector is the onStart action here, while ImageVideoAdjustCollector is the
     * per-value emitter.
     */
    fun loadImageVideoAdjust() {
        viewModelScope.launch {
            repository.getImageVideoAdjust()
                .onStart(VideoAdjustCollector())
                .catch(ImageVideoAdjustCatch())
                .onCompletion(ImageVideoAdjustCompletion())
                .collect { ImageVideoAdjustCollector(this@UsbModuleViewModel).invoke(it) }
        }
    }

    fun loadThermometryBasic() {
        viewModelScope.launch {
            repository.getThermometryBasic()
                .onStart(ThermometryBasicBuilder())
                .catch(ThermometryBasicCatch())
                .onCompletion(ThermometryBasicCompletion())
                .collect { ThermometryBasicCollector(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * Follows the same start, catch, completion and emit chain with its own handler classes.
     */
    fun loadThermometryMode() {
        viewModelScope.launch {
            repository.getThermometryMode()
                .onStart(ThermometryModelBuilder())
                .catch(ThermometryModelCatch())
                .onCompletion(ThermometryModelCompletion())
                .collect { ThermometryModelCollector(this@UsbModuleViewModel).invoke(it) }
        }
    }

    fun loadThermometryRegionExpertList() {
        viewModelScope.launch {
            repository.getThermometryRegionExpertList()
                .onStart(ThermometryRegionExpertListBuilder())
                .catch(ThermometryRegionExpertListCatch())
                .onCompletion(ThermometryRegionExpertListCompletion())
                .collect { ThermometryRegionExpertListCollector(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * Calls the same repository method as loadThermometryRegionExpertList, but through a different
     * handler set and without an onCompletion step. Each call starts its own repository flow.
     */
    fun loadThermometryRegionExpertList1() {
        viewModelScope.launch {
            repository.getThermometryRegionExpertList()
                .onStart(ThermometryRegionExpertList1Builder())
                .catch(ThermometryExpertListErrorSink())
                .collect { ThermometryExpertListEmitter(this@UsbModuleViewModel).invoke(it) }
        }
    }

    /**
     * start and collector are built once per call, before launch, and the lambdas below capture
     * them. onStart passes the flow's collector as this, so the start handler may emit ahead of
     * the repository values. With no catch, a failed upload never reaches enhancementLive.
     */
    fun uploadThermometryRegionExpertList(list: List<ThermometryRegionExpertBean>) {
        val start = SetThermometryRegionExpertListStart()
        val collector = ThermometryExpertCollector(this)
        viewModelScope.launch {
            repository.setThermometryRegionExpertList(list)
                .onStart { start.invokeStart(this) }
                .collect { collector.emitValue(it) }
        }
    }

    /** [key] "tmpLevelSetting" shows a loading label in deviceNameSource while the upload runs. */
    fun uploadThermometryBasic(bean: ThermometryBasic, key: String = "") {
        // key goes to both the start and the completion handler, which also hold this ViewModel.
        // The completion handler gets a null cause unless the flow was cancelled, catch rethrew,
        // or the collect lambda threw.
        val start = SetThermometryBasicStart(key, this)
        // Inside the catch lambda, this is the downstream collector and it is the upstream
        // exception, so the handler may emit a fallback result.
        val catch = SetThermometryBasicCatch()
        val finally = SetThermometryBasicFinally(key, this)
        val collector = SetThermometryBasicCollector(this)
        viewModelScope.launch {
            repository.setThermometryBasic(bean)
                .onStart { start.invokeStart(this) }
                .catch { catch.invokeError(this, it) }
                .onCompletion { finally.invokeError(this, it) }
                .collect { collector.invokeCollect(it) }
        }
    }

    /**
     * SetImageVideoAdjustCatch gets no ViewModel reference and is handed only the flow collector
     * and the cause. Values reach LiveData through SetImageVideoAdjustCollector.
     */
    fun uploadImageVideoAdjust(bean: ImageVideoAdjustBean) {
        val start = SetImageVideoAdjustStart()
        val catch = SetImageVideoAdjustCatch()
        val collector = SetImageVideoAdjustCollector(this)
        viewModelScope.launch {
            repository.setImageVideoAdjust(bean)
                .onStart { start.invokeStart(this) }
                .catch { catch.invokeError(this, it) }
                .collect { collector.invokeCollect(it) }
        }
    }

    /**
     * Takes no argument and follows the same start, catch and collect pattern as
     * uploadImageVideoAdjust.
     */
    fun setManualAdjust() {
        val start = SetManualAdjustStart()
        val catch = SetManualAdjustCatch()
        val collector = SetManualAdjustCollector(this)
        viewModelScope.launch {
            repository.setManualAdjust()
                .onStart { start.invokeStart(this) }
                .catch { catch.invokeError(this, it) }
                .collect { collector.invokeCollect(it) }
        }
    }

    /**
     * Unlike the other uploads, the start handler is passed directly to onStart rather than
     * wrapped in a lambda. It is built when the chain is assembled inside the coroutine.
     */
    fun uploadImageEnhancement(bean: com.dalsabex.modulelib.bean.ImageEnhancementBean) {
        val catch = SetImageEnhancementCatch()
        val collector = SetImageEnhancementCollector(this)
        viewModelScope.launch {
            repository.setImageEnhancement(bean)
                .onStart(SetImageEnhancementStart())
                .catch { catch.invokeError(this, it) }
                .collect { collector.invokeCollect(it) }
        }
    }

    /**
     * This chain has no start, catch or completion step. Each value goes to videoAdjustSource
     * through the collector, and any failure ends the launched coroutine.
     */
    fun startStreamPreview(marker: ModuleMarker) {
        val collector = StreamPreviewStartCollector(this)
        viewModelScope.launch {
            repository.startStreamPreview(marker).collect { collector.emitValue(it) }
        }
    }

    /**
     * Stop results go to enhancementSource, a different field from the one start results use. An
     * observer needs both fields to follow a full start and stop cycle.
     */
    fun stopStreamPreview() {
        val collector = StreamPreviewStopCollector(this)
        viewModelScope.launch {
            repository.stopStreamPreview().collect { collector.emitValue(it) }
        }
    }

    /**
     * invokeError ignores both arguments. Used as a catch action, it would swallow the error and
     * emit nothing.
     */
    class ThermometryExpertErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    /**
     * cause is null after normal completion. Either way, nothing is emitted.
     */
    class ThermometryExpertCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    /**
     * setValue must run on the main thread. That holds here because collect runs this call in
     * viewModelScope, whose dispatcher is the main one.
     */
    class ThermometryExpertCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            viewModel.enhancementLive.setValue(value)
        }
    }

    /**
     * invokeFlow emits nothing into the collector it receives.
     */
    class StreamPreviewStartFlow() {
        suspend fun invokeFlow(collector: FlowCollector<Result<String>>) {
            // No-op
        }
    }

    /**
     * Like the thermometry-expert handlers above, the start and stop error and completion handlers
     * do nothing with their collector or cause.
     */
    class StreamPreviewStartErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    class StreamPreviewStartCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    /**
     * This is the only writer of videoAdjustSource in this class. Each value replaces the previous
     * one, and setValue notifies active observers at once.
     */
    class StreamPreviewStartCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            viewModel.videoAdjustSource.setValue(value)
        }
    }

    class StreamPreviewStopFlow() {
        suspend fun invokeFlow(collector: FlowCollector<Result<String>>) {
            // No-op
        }
    }

    class StreamPreviewStopErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    class StreamPreviewStopCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    /**
     * Each stop result replaces the last value in enhancementSource. An observer that becomes
     * active later receives only the latest value.
     */
    class StreamPreviewStopCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            viewModel.enhancementSource.setValue(value)
        }
    }
}
