/*
 * Runs SADP device discovery and streams found devices to callers. start() stops any running
 * search, clears the SDK, and restarts it with a callback that posts thermal-range devices into a
 * fresh LiveData, then sets the auto-inquiry interval. The isSADPStart flag links start() and
 * stopSADP(): it is set only after a successful start and cleared on stop. stopSADP() returns a
 * Completable, so stopping happens only on subscription.
 */
package com.hikvision.thermal.data.search

import androidx.lifecycle.MutableLiveData
import com.hikvision.sadp.SADP_DEVICE_INFO
import com.hikvision.sadp.Sadp
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.ktx.CodedException
import hik.common.yyrj.businesscommon.login.SADPDevice
import io.reactivex.Completable
import java.util.concurrent.Executor

class SearchDeviceRepository(private val workerExecutor: Executor) {

    /**
     * Volatile so a write from the thread running stopSADP()'s action is seen by the next start()
     * call.
     */
    @Volatile
    private var isSADPStart = false

    // 搜索设备结果
    private var sadpDevicesLiveData: MutableLiveData<Event<Pair<SADPDevice, Int>>>? = null

    /**
     * @ignore
     */
    private fun resetSADP() {
        Logger.d(TAG, "SADP ClearUp")
        Logger.d(TAG, "SADP ClearUp，返回值 = ${Sadp.getInstance().SADP_Clearup()}")
    }

    /**
     * @ignore
     * @return Outcome<MutableLiveData<Event<Pair<SADPDevice, Int>>>>
     */
    fun start(isSearchAll: Boolean): Outcome<MutableLiveData<Event<Pair<SADPDevice, Int>>>> {
        Logger.d(TAG, "SADP开启状态，isSADPStart：$isSADPStart")
        // A running search is stopped before restarting; if SADP_Stop fails, the method returns a
        // failure carrying the SDK's last error and leaves the flag false.
        if (isSADPStart) {
            Logger.d(TAG, "SADP已经开启，等待关闭SADP")
            isSADPStart = false
            val ret = Sadp.getInstance().SADP_Stop()
            if (!ret) {
                val exception = CodedException(Sadp.getInstance().SADP_GetLastError())
                Logger.d(
                    TAG,
                    "SADP 关闭失败，ErrorCode: ${Sadp.getInstance().SADP_GetLastError()}"
                )
                return Outcome.failure(
                    ErrorInfo(
                        ErrorType.SADP,
                        Sadp.getInstance().SADP_GetLastError()
                    )
                )
            } else {
                Logger.i(TAG, "SADP 关闭成功")
            }
        }
        // SADP_Clearup runs on every call, after any stop and before the new start.
        resetSADP()
        if (isSADPStart) {
            Logger.d(TAG, "SADP 已经开启 SendInquiry")
            Logger.d(
                TAG,
                "SADP SendInquiry接口返回值 = ${Sadp.getInstance().SADP_SendInquiry()}"
            )
            return Outcome.success(sadpDevicesLiveData!!)
        } else {
            // Each start creates a new LiveData, so observers of an earlier result get no further
            // devices.
            sadpDevicesLiveData = MutableLiveData()
        }
        val ret = Sadp.getInstance()
            .SADP_Start_V30(fun(deviceInfo: SADP_DEVICE_INFO?) {
                if (null == deviceInfo) {
                    return
                }
                val device = getSADPDeviceData(deviceInfo)
                Logger.d(TAG, "发现SADP设备：$device")
                val type = deviceInfo.dwDeviceType
                Logger.d(TAG, "type：$type")
                if (type in THERMAL_COMMON_DEVICE_START..THERMAL_COMMON_DEVICE_END) {
                    sadpDevicesLiveData?.postValue(
                        Event(
                            Pair(
                                device,
                                deviceInfo.iResult
                            )
                        )
                    )
                }
                return
            })
        // On start failure the flag stays false and the error code comes from SADP_GetLastError.
        if (!ret) {
            isSADPStart = false
            return Outcome.failure(
                ErrorInfo(
                    ErrorType.SADP,
                    Sadp.getInstance().SADP_GetLastError()
                )
            )
        } else {
            Sadp.getInstance().SADP_SetAutoRequestInterval(REFRESH_INTERVAL)
        }
        // Set only after a successful start and interval setup, so stopSADP() skips stopping when
        // no search is running.
        isSADPStart = true
        return Outcome.success(sadpDevicesLiveData!!)
    }

    /**
     * @ignore
     * @return Completable
     */
    fun stopSADP(): Completable {
        // Returns early when nothing is running; otherwise it stops and clears the flag, so a
        // later start() does not stop again.
        fun stop() {
            if (!isSADPStart) {
                Logger.d(TAG, "SADP 未开启，无需关闭")
                return
            }
            Logger.d(TAG, "等待关闭SADP")
            Sadp.getInstance().SADP_Stop()
            Logger.d(TAG, "SADP 关闭成功")
            isSADPStart = false
        }

        // fromAction defers stop() until subscription and runs it on the subscribing thread; each
        // subscription repeats it.
        return Completable.fromAction(::stop)
    }

    /**
     * @ignore
     */
    private fun isTvision(deviceNo: Int): Boolean {
        // True when deviceNo falls in any of the four 256-value subranges; all four lie inside
        // THERMAL_COMMON_DEVICE_START..END.
        return deviceNo in THERMAL_SINGLE_DEVICE_MIN_NO..THERMAL_SINGLE_DEVICE_MAX_NO
                || deviceNo in THERMAL_DOUBLE_DEVICE_MIN_NO..THERMAL_DOUBLE_DEVICE_MAX_NO
                || deviceNo in THERMAL_TELESCOPE_DEVICE_MIN_NO..THERMAL_TELESCOPE_DEVICE_MAX_NO
                || deviceNo in THERMAL_E7_SINGLE_DEVICE_MIN_NO..THERMAL_E7_SINGLE_DEVICE_MAX_NO
    }


    internal companion object {
        // 热成像远程搜索起始值
        const val THERMAL_COMMON_DEVICE_START = 0x00a40000

        //热成像远程搜索最大结束值
        const val THERMAL_COMMON_DEVICE_END = 0x00a4ffff

        //热成像单光设备起始值
        const val THERMAL_SINGLE_DEVICE_MIN_NO = 0x00a40400

        //热成像单光设备最大值
        const val THERMAL_SINGLE_DEVICE_MAX_NO = 0x00a404ff

        //热成像双光设备起始值
        const val THERMAL_DOUBLE_DEVICE_MIN_NO = 0x00a40d00

        //热成像双光设备最大值
        const val THERMAL_DOUBLE_DEVICE_MAX_NO = 0x00a40dff

        //热成像望远镜设备起始值
        const val THERMAL_TELESCOPE_DEVICE_MIN_NO = 0x00a40b00

        //热成像望远镜设备最大值
        const val THERMAL_TELESCOPE_DEVICE_MAX_NO = 0x00a40bff

        //热成像E7单光设备起始值
        const val THERMAL_E7_SINGLE_DEVICE_MIN_NO = 0x00a42000

        //热成像E7单光设备最大值
        const val THERMAL_E7_SINGLE_DEVICE_MAX_NO = 0x00a420ff

        //测温设备
        const val THERMAL_THERMOMETRYDEVICE_NO = 0x00a40a01
        /**
         * This second thermometry code lies outside THERMAL_COMMON_DEVICE_START..END, unlike
         * THERMAL_THERMOMETRYDEVICE_NO.
         */
        const val THERMAL_THERMOMETRYDEVICE_NO1 = 0x00a80002

        /**
         * Passed to SADP_SetAutoRequestInterval after each successful start.
         */
        const val REFRESH_INTERVAL = 5

        const val TAG = "SearchDeviceRepository"
    }
}
