/*
 * Backs the thermal settings screen with data-binding fields and LiveData results. On creation it
 * fills the device fields from a cached device entry in the Active state, or from the USB module
 * otherwise, and starts an upgrade check. Commands write into private MutableLiveData triggers,
 * and each public result is a switchMap onto a repository call, wrapped in Event so it is handled
 * once. Thresholds are checked against ranges picked by unit and device type. Stopped-state module
 * upgrades run through F2UsbModuleHelper with a 2-second progress poll that stopUpgradeTimer or
 * onCleared ends.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.annotation.SuppressLint
import android.app.Application
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation

import com.google.gson.Gson
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.library.getAppContext
import com.dalsabex.library.util.MmkvUtils as KVTool
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.SingleLiveEvent as LiveEvent
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.upgrade.FirmwareUpgradeManager
import com.dalsabex.viewercommon.upgrade.UsbModuleVersionBean
import com.dalsabex.viewercommon.result.display.DisplayState

import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.ViewIds
import hik.business.yyrj.hikthermalmobileconfig.model.settings.TemperatureUnit
import hik.business.yyrj.hikthermalmobileconfig.repository.ThermalConfigRepository

import hik.common.yyrj.businesscommon.AppState as SharedDataManager
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.yyrj.businesscommon.usb.UsbResource
import hik.common.yyrj.businesscommon.utils.SingleLiveEvent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 热成像页 ViewModel
 *
 * 统一管理设备信息展示、升级流程、温度/告警设置与配置回写；
 * 以 [LiveData] 形式暴露异步结果。
 */
@SuppressLint("StringFormatInvalid")
class ThermalMobileSettingViewModel(
    private val application: Application,
    private val configRepository: ThermalConfigRepository
) : ViewModel() {

    /**
     * Each key is the module serial number plus a suffix, so serial "ABC" gives
     * "ABCtemperature_unit". The serial is read once at class initialization, so the keys do not
     * follow a later module change.
     */
    companion object {
        private val TEMPERATURE_UNIT_KEY = UsbViewerState.moduleInfo.getSerialNumber() + "temperature_unit"
        private val TEMPERATURE_ALARM_KEY = UsbViewerState.moduleInfo.getSerialNumber() + "temperature_alarm"
        private val TEMPERATURE_THRESHOLD_KEY = UsbViewerState.moduleInfo.getSerialNumber() + "temperature_threshold"
        private val TEMPERATURE_COMPENSATION_KEY = UsbViewerState.moduleInfo.getSerialNumber() + "temperature_compensation"
    }

    /**
     * Time in ms of the last accepted settings click; starting at 0 lets the first click pass the
     * 2000 ms gate.
     */
    private var lastClickTime: Long = 0

    /** 模块信息缓存 */
    val usbModuleInfo = MutableLiveData<UsbModuleInfo>()

    // ==================== 设备信息展示字段（databinding）====================

    /** 设备名称 */
    val deviceName = ObservableField<String>()

    /** 设备序列号 */
    val deviceSerialNo = ObservableField<String>()

    /** 固件版本 */
    val firmwareVersion = ObservableField<String>()

    /** 是否为人体测温设备（false 表示物品设备） */
    val isBodyDeviceType = ObservableBoolean(true)

    /** 当前温度单位 */
    val temperatureUnit = ObservableField<String>()

    /** 告警开关 */
    val alarmEnabled = ObservableBoolean(true)

    val screeningEnabled = ObservableField<Boolean>()

    /** 默认筛查开关 */
    val defaultScreening = ObservableField<Boolean>()

    /** 告警阈值 */
    val temperatureThreshold = ObservableField<String>()

    /** 告警温度范围描述文本 */
    val alarmText = ObservableField<String>()

    /** 是否存在可用升级包 */
    val upgradeAvailable = ObservableBoolean(false)

    // ==================== 一次性事件 ====================

    /** 阈值校验失败提示 */
    val thresholdError = SingleLiveEvent<String>()

    /** 阈值校验结果 */
    private val validThresholdEvent = SingleLiveEvent<Float>()
    /**
     * Read-only view of validThresholdEvent, which only checkTemperatureThreshold sets.
     */
    val validThreshold: LiveData<Float>
        get() = validThresholdEvent

    // ==================== 异步触发型 LiveData（写 → 触发请求，读 ← 结果）====================

    /** 告警配置提交 → 设备配置结果 */
    private val _temperatureAlarmResult = MutableLiveData<ThermometryDevice>()
    /**
     * switchMap starts a new repository call for each submitted value and follows only the latest
     * call's LiveData. The trigger is observed only while this result has an active observer, so a
     * value set earlier is passed on when observation begins.
     */
    val temperatureAlarmResult: LiveData<Event<UsbResource<Unit>>> =
        Transformations.switchMap(_temperatureAlarmResult) {
            Transformations.map(configRepository.setThermometryDevice(it)) { result -> Event(result) }
        }

    /** 温度补偿开关 → 设置结果 */
    private val _temperatureCompensateResult = MutableLiveData<Boolean>()
    /**
     * Same pattern as temperatureAlarmResult: each submitTemperatureCompensate value runs
     * setTemperatureCompensateEnable.
     */
    val temperatureCompensateResult: LiveData<Event<UsbResource<Boolean>>> =
        Transformations.switchMap(_temperatureCompensateResult) {
            Transformations.map(configRepository.setTemperatureCompensateEnable(it)) { result -> Event(result) }
        }

    /** 恢复默认配置提交 → 结果 */
    private val _coveryDefaultDataResult = MutableLiveData<Boolean>()
    /**
     * Fed by submitRestoreDefault; the result carries the ThermometryDevice returned by
     * initThermometry.
     */
    val restoreDefaultResult: LiveData<Event<UsbResource<ThermometryDevice>>> =
        Transformations.switchMap(_coveryDefaultDataResult) {
            Transformations.map(configRepository.initThermometry(it)) { result -> Event(result) }
        }

    /** 升级检查触发 */
    private val _getDeviceUpgrade = MutableLiveData<Unit>()
    /**
     * Fired from init and checkUpgradeAvailable in the Active state. The repository checks the
     * fixed file digicap.dav under the app cache directory, the same path onUpgradeClick sends.
     */
    val upgradeCheckResult: LiveData<Event<UsbResource<Int>>> =
        Transformations.switchMap(_getDeviceUpgrade) {
            Transformations.map(configRepository.getUpdateStatus(
                "${application.applicationContext.cacheDir.path}/digicap.dav"
            )) { result -> Event(result) }
        }

    /** 升级固件路径触发 */
    private val _setDeviceUpgrade = MutableLiveData<String>()
    /**
     * Fed by onUpgradeClick in the Active state with the package path for setUcuPackageAddress.
     */
    val upgradeResult: LiveData<Event<UsbResource<Unit>>> =
        Transformations.switchMap(_setDeviceUpgrade) {
            Transformations.map(configRepository.setUcuPackageAddress(it)) { result -> Event(result) }
        }

    /** 升级状态（由 [F2UsbModuleHelper.USB_GetUpgradeState] 查询） */
    private val upgradeProgressLive = LiveEvent<Pair<Int, Int>>()
    /**
     * Receives the pair (100, 100) when polling starts, then each value returned by
     * USB_GetUpgradeState every 2 seconds.
     */
    val upgradeProgress: LiveData<Pair<Int, Int>> = upgradeProgressLive

    /** 固件升级进度查询定时线程池 */
    private var upgradeExecutor: ScheduledExecutorService? = null

    init {
        // Active devices take their fields from the shared device entry; any other state reads
        // them from UsbViewerState.moduleInfo.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            val deviceInfoEntry: DeviceInfoEntry? = if (SharedDataManager.hasDeviceInfoEntry()) {
                // A present entry is cached as JSON under f1devices_info, so a later start without
                // one can restore it through the else branch.
                val deviceInfoEntryJson = Gson().toJson(SharedDataManager.deviceInfoEntry)
                KVTool.putString("f1devices_info", deviceInfoEntryJson)
                SharedDataManager.deviceInfoEntry
            } else {
                // If nothing was ever cached, the stored string is missing and fromJson may give
                // null; the device fields are then left unset.
                Gson().fromJson(
                    KVTool.getString("f1devices_info"),
                    DeviceInfoEntry::class.java
                )?.also { SharedDataManager.deviceInfoEntry = it }
            }
            if (deviceInfoEntry != null) {
                // Both branches leave SharedDataManager.deviceInfoEntry equal to the local entry,
                // so reading it here gives the same values.
                deviceName.set(SharedDataManager.deviceInfoEntry.deviceName)
                deviceSerialNo.set(SharedDataManager.deviceInfoEntry.serialNo)
                firmwareVersion.set(SharedDataManager.deviceInfoEntry.buildVersion)
                // True only for COMMERCIAL_VISION_PERSON_DEVICE_NO; any other device type counts
                // as an object device.
                isBodyDeviceType.set(SharedDataManager.deviceInfoEntry.deviceType == ThermalDeviceType.COMMERCIAL_VISION_PERSON_DEVICE_NO)
            }
            // Triggers upgradeCheckResult; the repository call runs once that LiveData is
            // observed.
            _getDeviceUpgrade.value = Unit
        } else {
            deviceName.set(getAppContext().getString(StringRes.UsbModuleDevice))
            deviceSerialNo.set(UsbViewerState.moduleInfo.getSerialNumber())
            firmwareVersion.set(UsbViewerState.moduleInfo.getFirmwareVersion())
            // Module dev type 1 marks an object device; any other value is treated as a body
            // device.
            isBodyDeviceType.set(UsbViewerState.moduleInfo.getDevType() != 1)
            // usbModuleInfo holds no value yet at this point, so in the Stopped state this returns
            // early and upgradeAvailable stays false.
            checkUpgradeAvailable()
        }
    }

    // ==================== 命令入口 ====================

    /** 进入设置页（防抖 2 秒） */
    fun onSettingsClick(view: View) {
        // Strict 2000 ms debounce. Clicks at 10000 and 11500 ms differ by 1500, so the second is
        // ignored, while one at 12001 ms passes and resets the gate.
        if (System.currentTimeMillis() - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis()
            Navigation.findNavController(view).navigate(ViewIds.settingsAction)
        }
    }

    /**
     * 校验温度是否在当前单位的合法范围内
     *
     * 度（摄氏度）：人体 [30, 45]，物品 [-20, 350]；
     * F（华氏度）：人体 [86, 113]，物品 [-4, 662]；
     * K（开尔文）：人体 [303.2, 318.2]，物品 [253.2, 623.2]，返回值减去 0.05。
     *
     * @return 校验通过的阈值；越界返回 null
     */
    fun validateTemperature(temperature: Float): Float? {
        // Units are matched against localized strings; a null or any other unit falls through to
        // the Kelvin ranges at the end.
        val unit = temperatureUnit.get()
        if (unit == application.getString(StringRes.DegreeCelsius)) {
            // Because && binds tighter than ||, this reads as (body and outside the body range) or
            // (object and outside the object range). Bounds are inclusive, so 30 and 45 pass and
            // 29.9 fails.
            val outRange = isBodyDeviceType.get()
                    && (temperature < 30f || temperature > 45f)
                    || !isBodyDeviceType.get()
                    && (temperature < -20f || temperature > 350f)
            return if (outRange) null else temperature
        }
        if (unit == application.getString(StringRes.DegreeFahrenheit)) {
            val outRange = isBodyDeviceType.get()
                    && (temperature < 86f || temperature > 113f)
                    || !isBodyDeviceType.get()
                    && (temperature < -4f || temperature > 662f)
            return if (outRange) null else temperature
        }
        val outRange = isBodyDeviceType.get()
                && (temperature < 303.2f || temperature > 318.2f)
                || !isBodyDeviceType.get()
                && (temperature < 253.2f || temperature > 623.2f)
        // Only the Kelvin path alters the value: 310.2 passes the body range and returns about
        // 310.15.
        return if (outRange) null else temperature - 0.05f
    }

    /**
     * 触发设备升级
     * - [DisplayState.Active]：调用 [ThermalConfigRepository.deviceUpgrade]
     * - [DisplayState.Stopped]：通过 [F2UsbModuleHelper] 直接下发模块升级固件
     */
    fun onUpgradeClick(view: View) {
        // Active devices upgrade through the repository by setting the package path on the
        // trigger, and Stopped modules upgrade directly. Any other state does nothing.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            _setDeviceUpgrade.value =
                "${application.applicationContext.cacheDir.path}/digicap.dav"
        } else if (UsbViewerState.deviceType == DisplayState.Stopped) {
            // If either version is missing from usbModuleInfo, the click ends silently. The
            // hardware version is passed as the FPGA version argument.
            val hardwareVersionDesc = usbModuleInfo.value?.hardwareVersion ?: return
            val firmwareVersionDesc = usbModuleInfo.value?.firmwareVersion ?: return
            val packageInfo = resolveUpgradePackage(firmwareVersionDesc, hardwareVersionDesc)
            val upgradeFilePath = packageInfo.first
            // An empty path means no matching package was found, so nothing is sent and no poll
            // starts.
            if (upgradeFilePath.isNotEmpty()) {
                F2UsbModuleHelper.USB_Upgrade(upgradeFilePath)
                startUpgradeTimer()
            }
        }
    }

    /** 提交测温告警配置 */
    fun submitTemperatureAlarm(thermometryDevice: ThermometryDevice) {
        // setValue must run on the main thread. Each call, even with an equal value, reaches the
        // repository again while temperatureAlarmResult is observed.
        _temperatureAlarmResult.value = thermometryDevice
    }

    /** 提交温度补偿开关 */
    fun submitTemperatureCompensate(enabled: Boolean) {
        // Feeds temperatureCompensateResult under the same rules as submitTemperatureAlarm.
        _temperatureCompensateResult.value = enabled
    }

    /** 根据当前温度单位拼装告警阈值范围文本 */
    fun updateAlarmText(index: Int) {
        // The Active state ignores index and picks the range from the unit text and device type,
        // as validateTemperature does.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            val prefix = application.getString(
                if (isBodyDeviceType.get()) StringRes.ScreeningAlarm else StringRes.ExceptionAlarm
            )
            val unit = temperatureUnit.get()
            val range = if (unit == application.getString(StringRes.DegreeCelsius))
                if (isBodyDeviceType.get()) "30~45℃" else "-20~350℃"
            else if (unit == application.getString(StringRes.DegreeFahrenheit))
                if (isBodyDeviceType.get()) "86~113℉" else "-4~662℉"
            else if (isBodyDeviceType.get()) "303.2~318.2K" else "253.2~623.2K"
            alarmText.set(prefix + range)
        } else {
            // Other states always use the exception prefix and object ranges. Index 0 is Celsius,
            // 1 is Fahrenheit and any other value, even a negative one, is Kelvin, whereas
            // checkTemperatureThreshold reads the stored unit as 1 to 3.
            val prefix = application.getString(StringRes.ExceptionAlarm)
            val range = when (index) {
                0 -> "-20~350℃"
                1 -> "-4~662℉"
                else -> "253.2~623.2K"
            }
            alarmText.set(prefix + range)
        }
    }

    /**
     * 启动升级进度查询定时线程池（2 秒间隔）
     *
     * 查询结果投递到 [upgradeProgress]，由 [stopUpgradeTimer] 停止。
     */
    private fun startUpgradeTimer() {
        // The executor is reused if already present, so a second start while one runs adds another
        // fixed-rate task to it.
        if (upgradeExecutor == null) upgradeExecutor = Executors.newScheduledThreadPool(1)
        // postValue lets this and the poll below publish from any thread; this first value is
        // posted before any query.
        upgradeProgressLive.postValue(Pair(100, 100))
        val startTime = System.currentTimeMillis()
        // Runs on the pool thread with no initial delay, then every 2 seconds until shutdownNow.
        upgradeExecutor?.scheduleAtFixedRate({
            val diffMilliseconds = System.currentTimeMillis() - startTime
            "startTimer: diffMilliseconds $diffMilliseconds $startTime"
            val upgradeState = F2UsbModuleHelper.USB_GetUpgradeState()
            upgradeProgressLive.postValue(upgradeState)
            "startTimer: upgradeState $upgradeState"
        }, 0, 2, TimeUnit.SECONDS)
    }

    /** 停止升级进度查询定时线程池 */
    fun stopUpgradeTimer() {
        // shutdownNow cancels the repeating task, and clearing the field makes the next start
        // build a new executor.
        upgradeExecutor?.shutdownNow()
        upgradeExecutor = null
    }

    override fun onCleared() {
        // Stops the poll so the pool thread does not keep querying after the ViewModel is gone.
        stopUpgradeTimer()
        super.onCleared()
    }

    /** 校验告警阈值并通过 [validThreshold]/[thresholdError] 反馈结果 */
    fun checkTemperatureThreshold() {
        // A null field, blank text or a lone sign ends the check here.
        val thresholdText = temperatureThreshold.get() ?: return
        if (isBlankThreshold(thresholdText)) return
        // Any text that is not a number, such as "1.2.3", also ends the check.
        val threshold = thresholdText.toFloatOrNull() ?: return

        // Active devices are checked by unit text and device type. Other states are checked by the
        // stored f2_temperatureUnit, using object ranges only.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            val unit = temperatureUnit.get()
            if (unit == application.getString(StringRes.DegreeCelsius)) {
                // Bounds are inclusive. In Celsius, a body threshold of 46 posts thresholdError
                // with the screening prefix plus 30~45℃, while 37.5 posts 37.5 to validThreshold.
                if (isBodyDeviceType.get() && (threshold < 30f || threshold > 45f)) {
                    thresholdError.value = application.getString(StringRes.ScreeningAlarm) + "30~45℃"
                } else if (!isBodyDeviceType.get() && (threshold < -20f || threshold > 350f)) {
                    thresholdError.value = application.getString(StringRes.ExceptionAlarm) + "-20~350℃"
                } else {
                    // The text already parsed as threshold, so reading it again yields the same
                    // value.
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
            } else if (unit == application.getString(StringRes.DegreeFahrenheit)) {
                if (isBodyDeviceType.get() && (threshold < 86f || threshold > 113f)) {
                    thresholdError.value = application.getString(StringRes.ScreeningAlarm) + "86~113℉"
                } else if (!isBodyDeviceType.get() && (threshold < -4f || threshold > 662f)) {
                    thresholdError.value = application.getString(StringRes.ExceptionAlarm) + "-4~662℉"
                } else {
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
            } else {
                if (isBodyDeviceType.get() && (threshold < 303.2f || threshold > 318.2f)) {
                    thresholdError.value =
                        application.getString(StringRes.ScreeningAlarm) + "303.2~318.2K"
                } else if (!isBodyDeviceType.get() && (threshold < 253.2f || threshold > 623.2f)) {
                    thresholdError.value =
                        application.getString(StringRes.ExceptionAlarm) + "253.2~623.2K"
                } else {
                    // Unlike validateTemperature, the Kelvin value is posted unchanged, with no
                    // 0.05 subtracted.
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
            }
        } else {
            // The stored unit defaults to 1 (Celsius). A value other than 1, 2 or 3 matches no
            // branch and posts neither event.
            when (KVTool.getInt("f2_temperatureUnit", 1)) {
                1 -> if (threshold < -20f || threshold > 350f) {
                    thresholdError.value = application.getString(StringRes.ExceptionAlarm) + "-20~350℃"
                } else {
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
                2 -> if (threshold < -4f || threshold > 662f) {
                    thresholdError.value = application.getString(StringRes.ExceptionAlarm) + "-4~662℉"
                } else {
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
                3 -> if (threshold < 253.2f || threshold > 623.2f) {
                    thresholdError.value =
                        application.getString(StringRes.ExceptionAlarm) + "253.2~623.2K"
                } else {
                    validThresholdEvent.value = temperatureThreshold.get()!!.toFloat()
                }
            }
        }
    }

    /** 判断阈值字符串是否为空白或非法占位（"-" / "+"） */
    fun isBlankThreshold(alarmthreshold: String): Boolean =
        alarmthreshold.isBlank() || alarmthreshold == "-" || alarmthreshold == "+"

    /** 检查是否存在可用升级包；[DisplayState.Stopped] 时结果写入 [upgradeAvailable] */
    fun checkUpgradeAvailable() {
        // Active results arrive through upgradeCheckResult, not upgradeAvailable. In the Stopped
        // state a missing version leaves upgradeAvailable as it was.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            _getDeviceUpgrade.value = Unit
        } else if (UsbViewerState.deviceType == DisplayState.Stopped) {
            val hardwareVersionDesc = usbModuleInfo.value?.hardwareVersion ?: return
            val firmwareVersionDesc = usbModuleInfo.value?.firmwareVersion ?: return
            val packageInfo = resolveUpgradePackage(firmwareVersionDesc, hardwareVersionDesc)
            // True exactly when resolveUpgradePackage found a path.
            upgradeAvailable.set(packageInfo.first.isNotEmpty())
        }
    }

    /** 提交恢复默认配置请求 */
    fun submitRestoreDefault(enabled: Boolean) {
        _coveryDefaultDataResult.value = enabled
    }

    /** 加载默认值（告警开关、温度单位、筛查开关、阈值、告警文本） */
    fun loadDefaultSettings() {
        // String.toBoolean is true only for "true" in any case, so a missing key (default "false")
        // or any other text disables the alarm.
        alarmEnabled.set(
            KVTool.getString("alarmkey", "false").toBoolean()
        )
        // The unit is reset to degrees, so both default ranges below are the Celsius ones.
        temperatureUnit.set(application.getString(TemperatureUnit.DEGREE.labelResId))
        val prefix: String
        val range: String
        if (isBodyDeviceType.get()) {
            defaultScreening.set(true)
            temperatureThreshold.set("37.5")
            prefix = application.getString(StringRes.ScreeningAlarm)
            range = "30~45℃"
        } else {
            // Object devices get threshold 55 and leave defaultScreening unchanged.
            temperatureThreshold.set("55")
            prefix = application.getString(StringRes.ExceptionAlarm)
            range = "-20~350℃"
        }
        alarmText.set(prefix + range)
    }

    /**
     * 根据固件版本号和 FPGA 版本号解析升级包
     *
     * @return [first] 为升级包路径，为空表示无可用升级包
     */
    fun resolveUpgradePackage(
        firmwareVersionDesc: String,
        fpgaVersionDesc: String
    ): Pair<String, String> {
        // Empty version text or an unparsable pair gives ("", ""); otherwise the pair comes from
        // findUpgradeFile in the upgrade directory.
        if (firmwareVersionDesc.isEmpty()) return Pair("", "")
        if (fpgaVersionDesc.isEmpty()) return Pair("", "")
        val version: UsbModuleVersionBean =
            FirmwareUpgradeManager.parseVersionInfo(firmwareVersionDesc, fpgaVersionDesc)
                ?: return Pair("", "")
        return FirmwareUpgradeManager.findUpgradeFile(
            FirmwareUpgradeManager.getUpgradeDirectory(),
            version
        )
    }
}
