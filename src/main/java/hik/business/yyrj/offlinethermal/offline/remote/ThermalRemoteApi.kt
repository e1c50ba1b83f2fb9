package hik.business.yyrj.offlinethermal.offline.remote

import hik.business.yyrj.offlinethermal.data.alarm.BlendingMode
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel2
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.thermometry.ConfigRegion
import hik.common.yyrj.businesscommon.thermometry.PaletteColor
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetInfo2

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Remote operations against a thermal device, with one-shot calls returning Single or
 * Completable and a few suspend calls for single values. userId is the device's login handle.
 */
interface ThermalRemoteApi {
    suspend fun fetchSerialNumber(): String
    /** Triggers a manual FFC on the device's channel. */
    fun refreshDevice(userId: Int): Single<Boolean>
    /** Stops voice talk; low and high are not used. */
    fun setThermometryRule(userId: Int, low: Int, high: Int): Single<Boolean>

    /**
     * Alarm messages are delivered through the callback, while the returned Single reports
     * whether setup succeeded.
     */
    fun setAlarmLevel(userId: Int, messageBack: AlarmMessageViewModel2.AlarmCallback): Single<Boolean>
    fun configureRegion(userId: Int, thermalMode: ConfigRegion): Completable
    fun getThermometryConfig(userId: Int): Single<ThermometryDevice2>
    /** The distance capabilities as "max__min", or an empty string on failure. */
    fun fetchDistanceAble(): String
    fun setCaptureOptions(userId: Int, isCenter: Boolean, isHigh: Boolean, isLow: Boolean): Completable
    /**
     * Starts voice talk. Unlike most calls here, the coordinates come after userId, so positional
     * callers must keep this order.
     */
    fun setOverlayPosition(userId: Int, gpsX: Int, gpsY: Int): Single<Boolean>
    fun setEmissivity(userId: Int, distance: Float): Completable
    suspend fun applyBlendingMode(mode: BlendingMode): Boolean
    /** Closes the alarm channel opened by [setAlarmLevel] and takes its message callback off the SDK. */
    fun isOnline(): Single<Boolean>
    fun setUnitType(userId: Int, thermometryUnit: ThermometryUnitType): Completable
    fun getAllDeviceInfo(userId: Int): Single<ThermometryDevice2>
    fun changePresets(userId: Int, temPresetInfos: List<ThermometryPresetInfo2>): Completable
    fun setAlarmRule(userId: Int, pseudoColor: PaletteColor): Completable
    /** Emits the query result of the device's offline file; isThermalImage picks the thermal image. */
    fun takeSnapshot(loginInfo: LoginInfoModel, isThermalImage: Boolean): Single<String>
    fun setTemperatureThreshold(userId: Int, emissivity: Float): Completable
}
