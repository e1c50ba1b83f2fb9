/*
 * Runs an online session with one thermal device: setDeviceInfo stores the device handle and login
 * data and sets up the HTTP client, and later calls pass userHandler or loginInfoModel to
 * ThermalRemoteApi. Most requests are RxJava streams that run on the io scheduler, usually with a
 * 15-second timeout, and deliver their results on the main thread into LiveData fields. Most
 * failures go to errorLive. Request subscriptions are collected in disposables, which clear()
 * ends, while the elapsed-time timer keeps its own timerDisposable. A few calls use coroutines
 * instead, and login goes through loginRequest, which is switched onto loginRepository.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.app.Application
import android.text.TextUtils

import androidx.databinding.Observable as BindingObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.hikvision.netsdk.HCNetSDK

import app.thermal.album.data.AlbumRepository
import com.common.base.util.log.Logger

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.data.alarm.BlendingMode
import hik.business.yyrj.offlinethermal.offline.remote.OkHttpManager
import hik.business.yyrj.offlinethermal.offline.remote.ThermalRemoteApi
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.SadpErrorException
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.yyrj.businesscommon.thermometry.ConfigRegion
import hik.common.yyrj.businesscommon.thermometry.PaletteColor
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The application is kept by AndroidViewModel, so getApplication() and the captured constructor
 * parameter supply a context for string resources and the album path.
 */
class OnlineViewModel(
    application: Application,
    private val repository: ThermalRemoteApi,
    private val albumRepository: AlbumRepository,
    private val loginRepository: LoginRepository
) : AndroidViewModel(application) {

    var presetIndex = 0
    /**
     * Orientation code of the screen (1 to 5) that turns the second menu's dialogs and toasts; 0
     * leaves them as they are. isReverseLandscape swaps codes 3 and 4.
     */
    var presetValue = 0
    var isReverseLandscape = false
    var colorPalette = 0
    var isStreaming = false
    var isLoggedIn = false
    var thermalMode = 0
    var ptzSpeed = 0
    var thermalTimeout = 0
    var pseudoColorIndex = 0
    /**
     * Holds only the latest job started by setBlendMode. Each call replaces the reference, so
     * cancelJob reaches only the most recent one.
     */
    private var fetchJob: Job? = null
    /**
     * Set only by setDeviceInfo. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceInfoEntry: DeviceInfoEntry
    /**
     * Stays null until setDeviceInfo. While it is null, takeSnapshot does nothing, and
     * refreshLoginInfo pushes null into loginRequest.
     */
    var loginInfoModel: LoginInfoModel? = null
        private set
    /**
     * Holds only the subscription made by startTimer. clear() does not touch it, so the timer
     * keeps running until this is cleared or disposed.
     */
    val timerDisposable = CompositeDisposable()
    /**
     * Elapsed seconds since startTimer, rewritten on every tick. For example, after the tick t =
     * 45 it holds 45.
     */
    val sequenceCounter = AtomicInteger(0)
    val finishedEvent = MutableLiveData<Event<Unit>>()
    private val deviceConnectState = MutableLiveData<Event<Boolean>>()
    val messageEvent = MutableLiveData<Event<String>>()
    /**
     * Stays -1 until setDeviceInfo copies the device handle. Every repository call that takes a
     * handle passes this value.
     */
    var userHandler = -1
        private set
    /**
     * Shared by all request subscriptions. After clear() disposes it, RxJava disposes any
     * disposable added later at once, so requests made after clear() are cancelled as they
     * subscribe.
     */
    private val disposables = CompositeDisposable()
    /**
     * This is the stored text that the connection callback copies back into timerTextLive.
     * startTimer writes only timerTextLive, not this field.
     */
    val timerText = ObservableField<String>()
    val timerTextLive = ObservableField<String>()
    /**
     * Starts as true. The callback registered in init runs only when the value changes, so setting
     * true again while it is already true does nothing.
     */
    val connectedObservable = ObservableBoolean(true)
    private val loggedInObservable = ObservableBoolean(true)
    var loginStatus = -2
    var loginTimeout = -2

    /**
     * The callback is registered in init so that it is in place before any caller changes
     * connectedObservable. It reads the captured application for the disconnected string.
     */
    init {
        // While connected the timer shows the stored text, otherwise the disconnected hint
        connectedObservable.addOnPropertyChangedCallback(object : BindingObservable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: BindingObservable?, propertyId: Int) {
                if (connectedObservable.get()) {
                    timerTextLive.set(timerText.get())
                } else {
                    timerTextLive.set(application.getString(StringIds.notConnected))
                }
            }
        })
    }

    val loginResult = MutableLiveData<Boolean>()
    private val loginRequest = MutableLiveData<LoginInfoModel>()
    /**
     * switchMap drops the previous loginDevice source and observes a new one for each loginRequest
     * value. As a MediatorLiveData, it forwards results only while loginLiveData has an active
     * observer.
     */
    val loginLiveData: LiveData<Event<DataResource<LoginInfoModel>>> =
        Transformations.switchMap(loginRequest) {
            loginRepository.loginDevice(it)
        }

    /**
     * Fields wrapped in Event are meant to be handled once per emission. Plain Resource2 fields
     * keep their last value and replay it to each new observer.
     */
    val albumPathLive = MutableLiveData<Event<Resource2<String>>>()
    val allDeviceInfoLive = MutableLiveData<Event<Resource2<ThermometryDevice2>>>()
    val errorLive = MutableLiveData<Event<Resource2<SadpErrorException>>>()
    val thermometryConfigLive = MutableLiveData<Resource2<ThermometryDevice2>>()
    private val deviceConfigLive = MutableLiveData<Resource2<ThermometryDevice2>>()
    val alarmModeLive = MutableLiveData<Event<Resource2<Boolean>>>()
    val ruleLive = MutableLiveData<Resource2<Boolean>>()
    val pseudoLive = MutableLiveData<Resource2<Boolean>>()
    val reflectLive = MutableLiveData<Resource2<Boolean>>()
    val emissivityLive = MutableLiveData<Resource2<Boolean>>()
    val unitLive = MutableLiveData<Resource2<Boolean>>()
    val distanceLive = MutableLiveData<Resource2<Boolean>>()
    val rangeLive = MutableLiveData<Resource2<Boolean>>()
    val paletteLive = MutableLiveData<Resource2<Boolean>>()
    val distanceAbleLive = MutableLiveData<String>()
    private val deviceListLive = MutableLiveData<Event<Resource2<ConfigRegion>>>()
    val refreshLive = MutableLiveData<Event<Resource2<Boolean>>>()
    val snapshotPathLive = MutableLiveData<Event<Resource2<String>>>()
    val refreshDeviceLive = MutableLiveData<Event<Resource2<Boolean>>>()
    val logoutResultLive = MutableLiveData<Event<Resource2<Boolean>>>()
    private val timeMap = HashMap<Int, Int>()
    private val presetMap = HashMap<Int, Int>()
    val presetLive = MutableLiveData<Event<Resource2<PresetChangeRequest>>>()
    val thermalModeLive = MutableLiveData<String>()

    /**
     * Cancels only the blending-mode coroutine. Rx requests are not affected.
     */
    fun cancelJob() {
        fetchJob?.cancel()
    }

    /**
     * Shared pipeline for the setters. A timeout past 15 s ends the stream with an error. Every
     * error, including a timeout, goes to errorLive and never to target. On completion target gets
     * Resource2.success(true), and a null target leaves success unreported.
     */
    private fun subscribeBoolean(source: Completable, target: MutableLiveData<Resource2<Boolean>>?) {
        source.timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    target?.value = Resource2.success(true)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Same flow as subscribeBoolean, but success is wrapped in an Event so that it reaches
     * observers as a one-shot result. It is used for alarmModeLive.
     */
    private fun subscribeResult(source: Completable, target: MutableLiveData<Event<Resource2<Boolean>>>?) {
        source.timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    target?.value = Event(Resource2.success(true))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Uses setValue, so it must run on the main thread. setValue dispatches even when the same
     * object is set again, so each call starts a new loginDevice through switchMap.
     */
    fun refreshLoginInfo() {
        loginRequest.value = loginInfoModel
    }

    /**
     * Sends the given ConfigRegion for the current handle. After it completes, refreshLive gets a
     * one-shot success so that observers can reload.
     */
    fun clearThermalMode(thermalMode: ConfigRegion) {
        repository.configureRegion(userHandler, thermalMode).timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    refreshLive.value = Event(Resource2.success(true))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    fun setThermometryUnit(thermometryUnit: ThermometryUnitType) {
        subscribeBoolean(repository.setUnitType(userHandler, thermometryUnit), unitLive)
    }

    /**
     * Unlike most requests here, failures and timeouts are delivered on albumPathLive as an error
     * Resource2, not on errorLive.
     */
    fun fetchAlbumPath() {
        albumRepository.getThumbnailPath(getApplication())
            .timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onError(e: Throwable) {
                    albumPathLive.value = Event(Resource2.error(e))
                }

                override fun onSuccess(t: String) {
                    albumPathLive.value = Event(Resource2.success(t))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Sends setOverlayPosition with 0 and 1, with no timeout. Any success is reported as
     * Resource2.success(true), whatever boolean comes back. Because observeOn comes before
     * subscribeOn, the work still runs on io and the result still lands on the main thread.
     */
    fun logoutDevice() {
        repository.setOverlayPosition(userHandler, 0, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onSuccess(t: Boolean) {
                    logoutResultLive.value = Event(Resource2.success(true))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Sends setThermometryRule with 0 and 1. Both the result and any error are dropped, and the
     * subscription is kept only so that clear() can cancel it.
     */
    fun fetchCaptureState() {
        repository.setThermometryRule(userHandler, 0, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(t: Boolean) {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * No timeout is applied. On success the configuration goes into thermometryConfigLive, which
     * is not an Event, so later observers receive it again.
     */
    fun getAllDeviceParams() {
        repository.getThermometryConfig(userHandler)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ThermometryDevice2> {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onSuccess(t: ThermometryDevice2) {
                    thermometryConfigLive.value = Resource2.success(t)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Removes only the observers registered with this fragment as LifecycleOwner on the listed
     * fields. Observers of other owners stay attached.
     */
    fun removeObservers(fragment: OnlineReFragment) {
        allDeviceInfoLive.removeObservers(fragment)
        albumPathLive.removeObservers(fragment)
        errorLive.removeObservers(fragment)
        thermometryConfigLive.removeObservers(fragment)
        deviceConfigLive.removeObservers(fragment)
        alarmModeLive.removeObservers(fragment)
        ruleLive.removeObservers(fragment)
        pseudoLive.removeObservers(fragment)
        reflectLive.removeObservers(fragment)
        emissivityLive.removeObservers(fragment)
        unitLive.removeObservers(fragment)
        distanceLive.removeObservers(fragment)
        rangeLive.removeObservers(fragment)
        paletteLive.removeObservers(fragment)
        deviceListLive.removeObservers(fragment)
        refreshLive.removeObservers(fragment)
    }

    /**
     * The display is reset to 00:00:00 first. interval(0, 1) then emits 0 at once and 1, 2, 3 and
     * so on each second, and adding startSecond (0) leaves each value unchanged. A second call
     * adds a second subscription to timerDisposable.
     */
    fun startTimer() {
        timerTextLive.set(String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0))
        val startSecond = 0
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { startSecond + it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    sequenceCounter.set(t.toInt())
                    // Worked example: t = 3725 gives hours 1, minutes 62 reduced to 2, and seconds
                    // 5, so the text is "01:02:05".
                    val hours: Long = t / 3600
                    var minutes: Long = t / 60
                    // The remainder keeps minutes within 0..59. Hours are never wrapped, so after
                    // 99 hours that field takes more than two digits.
                    if (minutes >= 60) {
                        minutes %= 60
                    }

                    val seconds = t % 60
                    timerTextLive.set(
                        String.format(
                            Locale.getDefault(),
                            "%02d:%02d:%02d",
                            hours,
                            minutes,
                            seconds
                        )
                    )

                    // From two minutes on every tick emits the finished event
                    if (t >= 120) {
                        finishedEvent.value = Event(Unit)
                    }
                }

                override fun onError(e: Throwable) {
                    // Clearing disposes everything in timerDisposable, not only this subscription.
                    timerDisposable.clear()
                    Logger.e("OnlineViewModel", "onError: ", e)
                }

                override fun onComplete() {
                    timerDisposable.clear()
                    Logger.d("OnlineViewModel", "onComplete: ")
                }

                override fun onSubscribe(d: Disposable) {
                    timerDisposable.add(d)
                }

            })
    }

    /**
     * Uses the whole login data rather than userHandler. Copying it into a local keeps the null
     * check valid for the call. When it is null, nothing is emitted on any LiveData.
     */
    fun takeSnapshot(enabled: Boolean) {
        val loginInfo = loginInfoModel
        if (loginInfo != null) {
            repository.takeSnapshot(loginInfo, enabled)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onError(e: Throwable) {
                        errorLive.value = Event(Resource2.error(e))
                    }

                    override fun onSuccess(path: String) {
                        snapshotPathLive.value = Event(Resource2.success(path))
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
    }

    /**
     * launch(Dispatchers.Main) overrides the scope's IO dispatcher, so the block runs on the main
     * thread, where thermalModeLive.value may be set directly.
     */
    fun getThermalModeByISAPI() {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Main) {
            thermalModeLive.value = repository.fetchSerialNumber()
        }
    }

    /**
     * Disposes every request subscription. After this call, new requests from this view model are
     * cancelled as they subscribe, and the timer in timerDisposable keeps running.
     */
    fun clear() {
        Logger.i("OnlineViewModel", "onlineViewModel disposed")
        disposables.dispose()
    }

    /**
     * A success always reports true on refreshDeviceLive, whatever boolean the device returned.
     */
    fun refreshDevice() {
        repository.refreshDevice(userHandler)
            .timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onSuccess(t: Boolean) {
                    refreshDeviceLive.value = Event(Resource2.success(true))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Sends the values of requestPresetInfosMap in the map's iteration order. After completion the
     * same request object is echoed through presetLive, so observers know which presets were
     * applied.
     */
    fun setPresetRequest(changePresetRequestModel: PresetChangeRequest) {
        repository.changePresets(userHandler, changePresetRequestModel.requestPresetInfosMap.values.toList())
            .timeout(1500, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onError(e: Throwable) {
                    errorLive.value = Event(Resource2.error(e))
                }

                override fun onComplete() {
                    presetLive.value = Event(Resource2.success(changePresetRequestModel))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })

    }

    /**
     * Calls the SDK logout synchronously on the calling thread and only logs the outcome. When it
     * fails, the SDK's last error code is logged. userHandler keeps its old value afterwards.
     */
    fun logoutFromDevice() {
        Logger.d("OnlineViewModel", "正执行登出操作 userHandler:{$userHandler}")
        val isLogout = HCNetSDK.getInstance().NET_DVR_Logout_V30(userHandler)
        if (isLogout) {
            Logger.d("OnlineViewModel", "登出结果 isLogout:{$isLogout}")
            Outcome<Boolean>(true)
        } else {
            Logger.d(
                "OnlineViewModel",
                "登出结果 ErrorCode:" + HCNetSDK.getInstance().NET_DVR_GetLastError()
            )
            Outcome<Boolean>(
                ErrorInfo(
                    ErrorType.SDK_INVOKE,
                    HCNetSDK.getInstance().NET_DVR_GetLastError()
                )
            )
        }
    }

    /**
     * Runs on Dispatchers.Default inside viewModelScope, so it is also cancelled when the view
     * model is cleared.
     */
    fun setBlendMode(blendingMode: BlendingMode) {
        fetchJob = viewModelScope.launch(Dispatchers.Default) {
            repository.applyBlendingMode(blendingMode)
        }
    }

    /**
     * Sends the same setCaptureOptions call as setRuleMode and setPseudoMode. Only the destination
     * differs: here success arrives as a one-shot Event on alarmModeLive.
     */
    fun setAlarmMode(enableFirst: Boolean, enableSecond: Boolean, enableThird: Boolean) {
        subscribeResult(
            repository.setCaptureOptions(
                userHandler,
                enableFirst,
                enableSecond,
                enableThird
            ), alarmModeLive
        )
    }

    /**
     * Both outcomes are delivered on allDeviceInfoLive, and errors, including a 15-second timeout,
     * do not reach errorLive.
     */
    fun fetchAllDeviceInfo() {
        Logger.i("OnlineViewModel", "getAllDeviceInfo start")
        repository.getAllDeviceInfo(userHandler)
            .timeout(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ThermometryDevice2> {
                override fun onError(e: Throwable) {
                    Logger.i("testLiveData", "getAllDeviceInfos failed OnError")
                    allDeviceInfoLive.value = Event(Resource2.error(e))
                }

                override fun onSuccess(t: ThermometryDevice2) {
                    Logger.i("OnlineViewModel", "getAllDeviceInfo success")
                    allDeviceInfoLive.value = Event(Resource2.success(t))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Must run before any device call, because it sets userHandler from the entry's hanlder field
     * and builds loginInfoModel from the address, port, user name, password and handle.
     */
    fun setDeviceInfo(deviceInfoEntry: DeviceInfoEntry) {

        this.deviceInfoEntry = deviceInfoEntry
        userHandler = deviceInfoEntry.hanlder
        loginInfoModel = LoginInfoModel(
            deviceInfoEntry.ipAddress, deviceInfoEntry.port,
            deviceInfoEntry.userName, deviceInfoEntry.psw, deviceInfoEntry.hanlder
        )
        // The HTTP client gets the same address, user and password as loginInfoModel. It does
        // not get the port or the handle.
        OkHttpManager.instance.initClient(
            deviceInfoEntry.ipAddress,
            deviceInfoEntry.userName,
            deviceInfoEntry.psw
        )

    }

    fun setEmissivity(value: Float) {
        subscribeBoolean(repository.setEmissivity(userHandler, value), emissivityLive)
    }

    /**
     * The reflected temperature is sent through setTemperatureThreshold, and success is reported
     * on reflectLive.
     */
    fun setReflectTemp(value: Float) {
        subscribeBoolean(repository.setTemperatureThreshold(userHandler, value), reflectLive)
    }

    /**
     * The fetch runs on Dispatchers.Default, so postValue is used instead of setValue. A null or
     * empty result is dropped, and distanceAbleLive keeps its previous value.
     */
    fun getDistanceAble() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val distance = repository.fetchDistanceAble()
                if (!TextUtils.isEmpty(distance)) {
                    distanceAbleLive.postValue(distance)
                }
            }
        }
    }

    /**
     * Success is reported on ruleLive, which replays its last value to new observers.
     */
    fun setRuleMode(enableFirst: Boolean, enableSecond: Boolean, enableThird: Boolean) {
        subscribeBoolean(
            repository.setCaptureOptions(
                userHandler,
                enableFirst,
                enableSecond,
                enableThird
            ), ruleLive
        )
    }

    fun setPseudoMode(enableFirst: Boolean, enableSecond: Boolean, enableThird: Boolean) {
        subscribeBoolean(repository.setCaptureOptions(userHandler, enableFirst, enableSecond, enableThird), pseudoLive)
    }

    /**
     * The palette colour is sent through setAlarmRule, and success is reported on paletteLive.
     */
    fun setPseudoColor(pseudoColor: PaletteColor) {
        subscribeBoolean(repository.setAlarmRule(userHandler, pseudoColor), paletteLive)
    }

    companion object
}
