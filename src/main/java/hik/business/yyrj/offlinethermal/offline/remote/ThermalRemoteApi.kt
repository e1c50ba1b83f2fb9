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
import io.reactivex.Observable

/**
 * Remote operations against a thermal device, with one-shot calls returning Observable or
 * Completable and a few suspend calls for single values.
 */
interface ThermalRemoteApi {
    fun baseUrl(): String
    /**
     * Emits a String once login completes; rememberDevice is passed through with the login
     * details.
     */
    fun loginDevice(
        loginInfo: LoginInfoModel,
        rememberDevice: Boolean
    ): Observable<String>

    fun isOn1Line(): Observable<Boolean>
    suspend fun getSerialNumber(): String
    /**
     * Emits whether the rule identified by type and ruleId was applied on the given channel.
     */
    fun setRule(channelNo: Int, type: Int, ruleId: Int): Observable<Boolean>
    fun queryRule(channelNo: Int): Observable<ThermometryDevice2>
    fun getTemperatureConfig(channelNo: Int): Observable<ThermometryDevice2>

    fun setAlarmSwitch(
        channelNo: Int,
        configRegion: ConfigRegion
    ): Completable

    /**
     * Alarm messages are delivered through the callback, while the returned Observable reports
     * whether setup succeeded.
     */
    fun settingAlarm(channelNo: Int, callback: AlarmMessageViewModel2.AlarmCallback): Observable<Boolean>

    fun setRegisterRectangle(channelNo: Int, presets: List<ThermometryPresetInfo2>): Completable

    fun modifyTemperatureUnit(
        channelNo: Int,
        thermometryUnitType: ThermometryUnitType
    ): Completable

    fun setAmplitude(channelNo: Int, palette: PaletteColor): Completable
    fun setLWRIR(channelNo: Int, currentSliderValue: Float): Completable
    fun setFloatParameter(channelNo: Int, value: Float): Completable
    fun setCaptureEnable(
        channelNo: Int,
        showInfrared: Boolean,
        infraredThumbnailPreview: Boolean,
        visibleLightThumbnailPreview: Boolean
    ): Completable

    suspend fun setBlendingMode(blendingMode: BlendingMode): Boolean
    /**
     * Unlike most calls here, channelNo comes after the coordinates, so positional callers must
     * keep this order.
     */
    fun setOverlayPosition(
        x: Int,
        y: Int,
        channelNo: Int
    ): Observable<Boolean>
    fun isCaptureEnable(channelNo: Int): Observable<Boolean>
}
