/*
 * Drives the online thermal-camera screen: it sends settings to a USB thermal device, reads status
 * and device info back, saves offline pictures, and runs an elapsed-time clock. Requests take one
 * of three paths. Some set a trigger LiveData whose switchMap calls the repository. Some subscribe
 * to RxJava Completables with a timeout and report failures to the shared errorLiveData. Others
 * run as coroutines through launchWithLiveData or flows collected in viewModelScope. The switchMap
 * results run only while a screen observes them. timeText is written both by the timer and by the
 * connection callback, so the last writer wins.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.app.Application

import androidx.core.util.Pair
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.common.base.util.log.Logger
import app.thermal.album.data.AlbumRepository

import com.dalsabex.viewercommon.SingleLiveEvent as EventLiveData
import com.dalsabex.thermallib.OfflinePicInfoV2

import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.device.HCTypeCRepository
import hik.common.yyrj.businesscommon.AppFlags
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermalMode
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.ktx.SadpErrorException
import hik.common.yyrj.businesscommon.ktx.launchWithLiveData
import hik.common.yyrj.businesscommon.file.getTimestamp
import hik.common.yyrj.businesscommon.toEvent
import hik.common.yyrj.businesscommon.usb.HcusbRepository
import hik.common.yyrj.businesscommon.usb.UsbResource
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.utils.SingleLiveEvent

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class OnlineViewModel(
    application: Application,
    private val albumRepository: AlbumRepository,
    private val repository: HCTypeCRepository,
    private val hcusbRepository: HcusbRepository
) : AndroidViewModel(application) {
    var selectedIndex = 0
    var pendingFlag = false
    val timerDisposable = CompositeDisposable()
    /**
     * Holds the seconds elapsed at the latest timer tick as an Int. It is written on the main
     * thread by startCountdownTimer.
     */
    val timeCount  = AtomicInteger(0)

    val timerFinishedLiveData = MutableLiveData<Event<Unit>>()

    private var thermalFlagLiveData = MutableLiveData<Event<Boolean>>()

    val errorMessageLiveData = MutableLiveData<Event<String>>()
    private val disposables = CompositeDisposable()
    var deviceNameField = ObservableField<String>()
    var timeText = ObservableField<String>()
    var connectField = ObservableBoolean(true)

    private var enabledField = ObservableBoolean(true)

    init {
        // 连接状态变化时更新显示文字
        connectField.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            // Runs only when connectField changes, not for its initial true value. Connected with
            // the flag off shows the device name, connected with the flag on clears the text, and
            // disconnected shows the tip string.
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                if (connectField.get()) {
                    if (!AppFlags.isEnabled()) {
                        timeText.set(deviceNameField.get())
                    } else {
                        timeText.set("")
                    }
                } else {
                    timeText.set(application.getString(R.string.tip_disconnected))
                }
            }
        })
    }

    private val refreshInternalLiveData = MutableLiveData<Event<Unit>>()
    private val deviceInfoInternalLiveData = MutableLiveData<UsbResource<DeviceInfoEntry>>()
    /**
     * Filled by getDeviceInfo, which loads the info once per call.
     */
    val deviceResult = deviceInfoInternalLiveData.toEvent()
    private val deviceSwitchLiveData = MutableLiveData<Unit>()
    /**
     * Each new value on deviceSwitchLiveData swaps in a fresh observeDeviceInfo source and drops
     * the previous one.
     */
    private val deviceInfoResult = deviceSwitchLiveData.switchMap {
        hcusbRepository.observeDeviceInfo()
    }.toEvent()
    private val refreshTriggerLiveData = MutableLiveData<Unit>()

    /**
     * Each triggerRefresh call resubscribes to the repository status LiveData. An observer sees
     * only the newest source's values.
     */
    val labelResult = refreshTriggerLiveData.switchMap {
        repository.getStatusLiveData()
    }.toEvent()

    private val enableDeviceLiveData = MutableLiveData<ThermometryDevice>()
    /**
     * Writing a device to enableDeviceLiveData, as setThermometryDevice does, starts
     * updateThermometryDevice for that device once something observes this result.
     */
    val enableDeviceResult = enableDeviceLiveData.switchMap {
        repository.updateThermometryDevice(it)
    }.toEvent()

    private val enableDeviceSequenceLiveData = MutableLiveData<ThermometryDevice>()
    val enableDeviceSequenceResult = enableDeviceSequenceLiveData.switchMap {
        repository.updateDeviceSettings(it)
    }.toEvent()

    private val enableShowTemp = MutableLiveData<Unit>()
    private val showTemp = enableShowTemp.switchMap {
        repository.getDeviceSettings()
    }.toEvent()

    private val runningFlagLiveData = MutableLiveData<Boolean>()
    val runningFlag: LiveData<Boolean> = runningFlagLiveData

    private val offlinePicConfigLiveData: MutableLiveData<Boolean> = EventLiveData()
    val offlinePicConfigResult: LiveData<Boolean> = offlinePicConfigLiveData

    private val saveOfflinePicLiveData: MutableLiveData<Result<Pair<String, String>>> = EventLiveData()
    val saveOfflinePicResult: LiveData<Result<Pair<String, String>>> = saveOfflinePicLiveData

    private val offlinePicInfoLiveData = MutableLiveData<Result<OfflinePicInfoV2>>()
    private val offlinePicInfo: LiveData<Result<OfflinePicInfoV2>> = offlinePicInfoLiveData

    private val enableTemperatureCompensate = MutableLiveData<Unit>()
    private val enableTemperatureStateCompensate = enableTemperatureCompensate.switchMap {
        repository.getDeviceInfo()
    }.toEvent()

    private val deviceConfigLiveData = MutableLiveData<UsbResource<Boolean>>()
    val deviceConfigResult = deviceConfigLiveData.toEvent()

    private val enablePseudoColorLiveData = MutableLiveData<PseudoColor>()
    val pseudoColorResult = enablePseudoColorLiveData.switchMap {
        repository.setPseudoColorAsync(it)
    }.toEvent()

    private val switchTempLiveData = MutableLiveData<Boolean>()
    val switchTempResult = switchTempLiveData.switchMap {
        repository.setTempShowEnabled(it)
    }.toEvent()

    private var compensateSwitchLiveData = MutableLiveData<Boolean>()
    /**
     * Not wrapped by toEvent, so as plain LiveData its last value is delivered again to each new
     * observer.
     */
    val compensateSwitchResult: LiveData<UsbResource<Boolean>> = compensateSwitchLiveData.switchMap {
        repository.setThermometryEnabled(it)
    }

    val albumPathLiveData = MutableLiveData<Event<Resource2<String>>>()
    private val thermometryDeviceEvent = SingleLiveEvent<Event<Resource2<ThermometryDevice>>>()
    val errorLiveData = MutableLiveData<Event<Resource2<SadpErrorException>>>()
    private val thermometryDeviceState = SingleLiveEvent<Resource2<ThermometryDevice>>()
    private val thermometryDeviceSequenceState = SingleLiveEvent<Resource2<ThermometryDevice>>()
    val switchStateEvent = SingleLiveEvent<Event<Resource2<Boolean>>>()
    val tempShowState = SingleLiveEvent<Resource2<Boolean>>()
    val tempChoiceState = SingleLiveEvent<Resource2<Boolean>>()
    private val globalTempState = SingleLiveEvent<Resource2<Boolean>>()
    private val compensateState = SingleLiveEvent<Resource2<Boolean>>()
    val pseudoColorState = SingleLiveEvent<Resource2<Boolean>>()
    val thermometryState = SingleLiveEvent<Resource2<Boolean>>()
    private val presetBoxState = SingleLiveEvent<Resource2<Boolean>>()
    private val tempControlState = SingleLiveEvent<Resource2<Boolean>>()
    private val thermalModeEvent = SingleLiveEvent<Event<Resource2<ThermalMode>>>()
    val configSuccessEvent = SingleLiveEvent<Event<Resource2<Boolean>>>()
    val presetNameLiveData = MutableLiveData<Event<Resource2<String>>>()
    private val presetStateLiveData = MutableLiveData<Event<Resource2<Boolean>>>()
    private val firstIndexMap = HashMap<Int, Int>()
    private val secondIndexMap = HashMap<Int, Int>()
    val presetChangeLiveData = MutableLiveData<Event<Resource2<PresetChangeRequest>>>()

    fun refreshSwitchState(key: Boolean, isPreset: Boolean, isTempChoice: Boolean) {
        // Issues the same setTempShowControl call as setTempShowEnabled, but success arrives as an
        // Event on switchStateEvent. Failures go to errorLiveData, not to switchStateEvent.
        observeCompletableEvent(repository.setTempShowControl(key, isPreset, isTempChoice), switchStateEvent)
    }

    fun setDeviceConfig(
        thermometryDevice: ThermometryDevice,

        temperatureUnit: Boolean
    ) {
        // The six writes below run inside launchWithLiveData, with deviceConfigLiveData as its
        // target.
        launchWithLiveData(deviceConfigLiveData) {
            // 并发下发各项配置，任一项成功即返回成功
            val globleTempInfo = async { repository.setGlobalTempShow(temperatureUnit) }
            val presetBox = async { repository.setPresetBox(thermometryDevice.presetInfoArray) }
            val temperatureCompensate = async {
                repository.setTemperatureCompensate(
                    thermometryDevice.enableTemperatureCompensate,
                    temperatureUnit
                )
            }
            val setTempInfo = async { repository.setTempCtrl(thermometryDevice) }
            val switchThermometry = async { repository.setThermometrySwitch(thermometryDevice) }
            val pseudoColor = async { repository.setPseudoColor(thermometryDevice.pseudoColor) }

            // The async blocks run concurrently, so awaiting them in this order costs about as
            // long as the slowest write, not the sum.
            val booleans =
                arrayListOf(
                    globleTempInfo.await(),
                    presetBox.await(),
                    temperatureCompensate.await(),
                    setTempInfo.await(),
                    switchThermometry.await(),
                    pseudoColor.await()
                )
            // Example: five writes fail and only the pseudo-color write succeeds, giving
            // success(true). If all six fail the result is still success(false), not an error, so
            // observers must check the Boolean.
            if (booleans.any { it.isSuccess }) {
                HcusbOutcome.success(true)
            } else {
                HcusbOutcome.success(false)
            }

        }
    }

    fun setTempShowEnabled(isPreset: Boolean, isTempChoice: Boolean, isTempChoice1: Boolean) {
        // Only success lands in tempShowState. Errors and 15-second timeouts are posted to
        // errorLiveData.
        observeCompletable(repository.setTempShowControl(isPreset, isTempChoice, isTempChoice1), tempShowState)
    }

    fun setTempChoiceEnabled(isPreset: Boolean, isTempChoice: Boolean, isTempChoice1: Boolean) {
        // Same device call as setTempShowEnabled, but success is reported on tempChoiceState so
        // the two switches can react separately.
        observeCompletable(repository.setTempShowControl(isPreset, isTempChoice, isTempChoice1), tempChoiceState)
    }

    fun setPresetIndex(index: Int) {
        // Calls the repository directly and synchronously, with no result LiveData.
        repository.setPresetIndex(index)
    }

    fun setPseudoColor(pseudoColor: PseudoColor) {
        // Takes effect through the pseudoColorResult switchMap, so setPseudoColorAsync runs only
        // while pseudoColorResult is observed.
        enablePseudoColorLiveData.value = pseudoColor
    }

    fun setThermometryDevice(thermometryDevice: ThermometryDevice) {

        enableDeviceLiveData.value = thermometryDevice
    }

    fun setThermalMode(thermalMode: ThermalMode) {
    }

    fun detachFragment(fragment: OnlineMobileFragment) {
        // removeObservers(owner) detaches every observer this fragment registered as a lifecycle
        // owner on each of these sixteen sources. Observers on other fields stay attached.
        thermometryDeviceEvent.removeObservers(fragment)
        albumPathLiveData.removeObservers(fragment)
        errorLiveData.removeObservers(fragment)
        thermometryDeviceState.removeObservers(fragment)
        thermometryDeviceSequenceState.removeObservers(fragment)
        switchStateEvent.removeObservers(fragment)
        tempShowState.removeObservers(fragment)
        tempChoiceState.removeObservers(fragment)
        globalTempState.removeObservers(fragment)
        compensateState.removeObservers(fragment)
        pseudoColorState.removeObservers(fragment)
        thermometryState.removeObservers(fragment)
        presetBoxState.removeObservers(fragment)
        tempControlState.removeObservers(fragment)
        thermalModeEvent.removeObservers(fragment)
        configSuccessEvent.removeObservers(fragment)
    }

    fun startCountdownTimer() {
        // 使用RxJava的定时器，每1秒发射一次数据，记录已用时长
        val defaultTimeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0)
        timeText.set(defaultTimeText)
        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, 3 and so on each second. It never
        // completes by itself, so the timer runs until its Disposable in timerDisposable is
        // disposed.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .map {
                it + 0
            }
            .subscribeOn(Schedulers.io()) // 指定订阅在IO线程
            .observeOn(AndroidSchedulers.mainThread()) // 指定在主线程观察
            .subscribe(object : Observer<Long> {
                override fun onError(e: Throwable) {
                    // 异常处理
                    timerDisposable.dispose()
                    errorLiveData.value = Event(Resource2.error(e))
                    Logger.e("OnlineViewModel", "onError: ", e)
                }

                override fun onNext(it: Long) {
                    // The elapsed seconds are kept in timeCount so other code can read the current
                    // count without the formatted text.
                    timeCount.set(it.toInt())
                    // 处理定时器触发的事件
                    val hours = it / 3600
                    // Example: it = 3725 gives hours 1, a raw minute count of 62 reduced to 2, and
                    // seconds 5, so the text is 01:02:05.
                    val minutes = (it / 60).let { t -> if (t >= 60) t % 60 else t }
                    val seconds = it % 60
                    val timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                    timeText.set(timeString)

                    // 检查是否达到指定时间，若达到则通知计时结束
                    if (it >= getDuration()) {
                        // Fires on every tick from the duration onward, for example at 120, 121,
                        // 122 seconds when the flag is off, because the interval keeps emitting.
                        timerFinishedLiveData.value = Event(Unit)
                    }
                }

                // Adding the Disposable here lets onCleared stop the ticking when the ViewModel is
                // cleared.
                override fun onSubscribe(d: Disposable) {
                    // 保存Disposable以便后续管理，例如取消订阅
                    timerDisposable.add(d)
                }

                override fun onComplete() {
                    timerDisposable.dispose()
                    Logger.d("OnlineViewModel", "onComplete: ")
                }
            })

    }

    /**
     * Shared by the switch setters. The Completable runs on the io scheduler and gets a 15-second
     * timeout. Results are delivered on the main thread, so setting value directly is allowed.
     * Success goes to the given LiveData if it is non-null, and any error, timeout included, goes
     * to errorLiveData.
     */
    private fun observeCompletable(completable: Completable, liveData: MutableLiveData<Resource2<Boolean>>?) {
        completable.timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    errorLiveData.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    liveData?.value = Resource2.success(true)
                }
            })


    }

    /**
     * Same flow as observeCompletable, except success is wrapped in Event for observers that
     * consume each result once.
     */
    private fun observeCompletableEvent(
        completable: Completable,
        liveData: MutableLiveData<Event<Resource2<Boolean>>>?
    ) {
        completable.timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    errorLiveData.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    liveData?.value = Event(Resource2.success(true))
                }
            })
    }

    fun triggerRefresh() {
        // Posting Unit again makes labelResult resubscribe to getStatusLiveData even when nothing
        // else has changed.
        refreshTriggerLiveData.value = Unit
    }

    fun changePreset(changePresetRequestModel: PresetChangeRequest) {
        // Only the map's values are sent, in the map's iteration order. The keys are dropped.
        val presetInfos = changePresetRequestModel.requestPresetInfosMap.values.toList()
        repository.setPresetInfos(presetInfos)
            .timeout(1500, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    errorLiveData.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    // On success the original request object is echoed back, so observers know
                    // which presets were applied.
                    presetChangeLiveData.value = Event(Resource2.success(changePresetRequestModel))
                }

            })
    }

    fun getConfigForGetOfflinePic(offlinePicConfig: OfflinePicConfig) {
        // The catch block is empty, so an upstream error ends collection without posting anything
        // or reaching errorLiveData.
        viewModelScope.launch {
            repository.getOfflinePicFlow(offlinePicConfig)
                .onStart {

                }
                .catch {

                }
                .onCompletion {

                }
                .collect {
                    // postValue delivers on the main thread. If several values arrive before it
                    // runs, only the last one reaches observers.
                    offlinePicConfigLiveData.postValue(it)
                }
        }
    }

    fun getDeviceInfo() {
        // Calls loadDeviceInfo once per invocation. The outcome goes through launchWithLiveData
        // into deviceInfoInternalLiveData and is exposed as deviceResult.
        launchWithLiveData(deviceInfoInternalLiveData) {
            hcusbRepository.loadDeviceInfo()
        }
    }

    /**
     * runningFlag is true while the save flow runs and false when it ends, whether it completed or
     * failed. Errors are posted to errorLiveData, and no result is posted for a failure.
     */
    fun saveOfflinePicFile(
        offlinePicThumbnail: OfflinePicBean,
        offlinePicRE: OfflinePicBean,
        offlinePicKJG: OfflinePicKJGBean,
        offlinePicYQKInfo: OfflinePicYQKInfo
    ) {
        viewModelScope.launch {
            // One timestamp is taken per save and passed with all four picture parts, so they are
            // saved under the same time value.
            val timestamp = getTimestamp()
            repository.observeThermalStream(
                timestamp, offlinePicThumbnail, offlinePicRE, offlinePicKJG, offlinePicYQKInfo
            )
                .onStart { runningFlagLiveData.postValue(true) }
                .catch { errorLiveData.postValue(Event(Resource2.error(it))) }
                .onCompletion { runningFlagLiveData.postValue(false) }
                .collect {
                    // The stream's element type is cast unchecked. An element that is not a Result
                    // fails here with a ClassCastException, and the catch above does not handle it
                    // because it sits upstream of collect.
                    @Suppress("UNCHECKED_CAST")
                    saveOfflinePicLiveData.postValue(it as Result<Pair<String, String>>)
                }
        }
    }

    fun loadDeviceName() {
        // Despite the method's name, this fetches the album thumbnail path and publishes it on
        // albumPathLiveData, success or error wrapped in an Event.
        val application = super.getApplication<Application>()
        albumRepository.getThumbnailPath(application)
            .timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {

                    // Tracked in disposables so onCleared cancels a lookup still pending when the
                    // screen goes away.
                    disposables.add(d)
                }

                override fun onSuccess(t: String) {
                   albumPathLiveData.value = Event(Resource2.success(t))
                }

                override fun onError(e: Throwable) {
                    albumPathLiveData.value = Event(Resource2.error(e))
                }

            })
    }

    override fun onCleared() {
        // Stops the elapsed-time ticker and any pending thumbnail-path lookup before the base
        // class finishes clearing.
        timerDisposable.dispose()
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Computed once when the class loads and shared by every instance. With the flag enabled
         * it is 4 × 60 × 60 = 14400 seconds, otherwise 2 × 60 = 120 seconds. Later changes to
         * AppFlags do not affect it.
         */
        private var timeDuration = if (AppFlags.isEnabled()) 4 * 60 * 60L else 2 * 60L
        fun getDuration() = timeDuration


    }

    // Read by MobileSecondMenuContainer: the compensation result (the container then adopts its
    // environment temperature) and the preset state events.
    val switchTriggerSource: LiveData<Resource2<Boolean>> get() = compensateState
    val presetState: LiveData<Event<Resource2<Boolean>>> get() = presetStateLiveData
}
