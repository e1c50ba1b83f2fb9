/*
 * Configures a thermal USB camera through a native SDK. Each call fills a payload struct, points a
 * THERMAL_MSG_Config at it and calls thermal_function_set_msg, or thermal_function_get_msg for the
 * update status. Private helpers and the two public Int-returning methods run synchronously and
 * return the SDK code, where 0 means success. The LiveData methods post UsbResource.empty() at
 * once, make the SDK call on the injected executor and then post the outcome. initThermometry
 * chains the palette, preset list, display switch, optional compensation and alarm steps into one
 * result.
 */
package hik.business.yyrj.hikthermalmobileconfig.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.EXPERT_RULE_INFO
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_Config
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_BODY_TEMP_COMP
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_MCU_ADDR

import com.common.base.util.log.Logger

import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.UsbResource
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType

import java.util.concurrent.Executor

/**
 * The executor runs every SDK call made by the LiveData-returning methods, so none of them block
 * the caller's thread.
 */
class ThermalConfigRepository(private val executor: Executor) {

    companion object {
        private const val LOG_TAG = "HikThermalMobileConfigRepository"
    }

    /**
     * Always sets the IronRed2 palette; no parameter chooses another one.
     */
    private fun setPseudoColor(): Int {
        val args = THERMAL_MSG_Config()
        val data = THERMAL_MSG_FOR_FUNC_PALETTE()
        data.paletteMode = PseudoColor.IronRed2.value.toByte()
        // write() copies the struct fields into native memory, so it must come after the fields
        // are set and before the pointer is handed to the SDK, or the device would not see those
        // values.
        data.write()
        args.type = 0
        args.len = 4
        args.devInfo = data.pointer
        // args is written last because its devInfo field holds data.pointer, which only carries
        // the payload once data has been written.
        args.write()
        // The code is logged and returned raw; initThermometry decides how it affects the overall
        // result.
        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)
        Logger.log(LOG_TAG, "setPseudoColor: $ret")
        if (ret != 0) {
            HcusbOutcome<HCUSBError>(HCUSBError(ErrorType.NET_SDK, ret))
        }
        return ret
    }

    /**
     * Sends only the enable flag. Callers post their requested value when the device accepts it.
     */
    private fun applyTemperatureCompensate(enable: Boolean): Int {
        val args = THERMAL_MSG_Config()
        val data = THERMAL_MSG_FOR_BODY_TEMP_COMP()
        // The flag goes to the device as 1 or 0, not as a Kotlin Boolean.
        data.enable = if (enable) 1 else 0
        data.write()
        args.type = 9
        args.len = 24
        args.devInfo = data.pointer
        args.write()
        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)
        if (ret != 0) {
            HcusbOutcome<HCUSBError>(HCUSBError(ErrorType.NET_SDK, ret))
        }
        return ret
    }

    /**
     * Builds the alarm payload from the device's settings, fixes the warning threshold at 37.0 and
     * the reflected temperature at 10.0, and converts the alarm threshold out of the device's unit
     * before sending.
     */
    private fun setTemperatureAlarm(thermometryDevice: ThermometryDevice): Int {
        val args = THERMAL_MSG_Config()
        val data = THERMAL_MSG_FOR_FUNC_TEMP_CTRL()
        Logger.log(LOG_TAG, "ThermometryDevice = $thermometryDevice")
        data.enable = 1
        // The unit code is sent unchanged while the alarm below is converted, so the device
        // receives the chosen unit together with a Celsius threshold.
        data.tempUnit = thermometryDevice.thermometryUnit.value.toByte()
        data.alarmkey = (if (thermometryDevice.alarmkey) 1 else 0).toByte()
        data.bEnableReflectTemp = 1//开启反射温度
        data.emissionRatio = thermometryDevice.emissivity
        data.alert = 37.0f//预警阈值
        //报警阈值
        data.alarm = when (getThermometryUnitType(thermometryDevice.thermometryUnit.value)) {
            // Fahrenheit to Celsius: an alarm of 131 becomes (131 - 32) / 1.8 = 55.
            ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
                (thermometryDevice.alarm - 32) / 1.8f
            }
            // Kelvin to Celsius: an alarm of 328.15 becomes 328.15 - 273.15 = 55.
            ThermometryUnitType.ThermometryUnitTypeKelvin -> {
                thermometryDevice.alarm - 273.15f
            }
            else -> {
                thermometryDevice.alarm
            }
        }
        data.distance = thermometryDevice.distance
        data.reflectTemp = 10.0f
        data.write()
        args.type = 2
        args.len = 48
        args.devInfo = data.pointer
        args.write()
        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)
        if (ret != 0) {
            HcusbOutcome<HCUSBError>(HCUSBError(ErrorType.NET_SDK, ret))
        }
        return ret
    }

    /**
     * Runs the startup sequence on the executor and posts one result; on success, that result is
     * the device whose settings were just sent.
     */
    fun initThermometry(enableTemperatureCompensation: Boolean)
            : LiveData<UsbResource<ThermometryDevice>> {

        val liveData = MutableLiveData<UsbResource<ThermometryDevice>>()

        liveData.postValue(UsbResource.empty())

        // Every step runs even after an earlier one fails, because the let blocks only keep the
        // first nonzero code. For example, if the preset step returns 7 and the alarm step returns
        // 3, ret stays 7.
        executor.execute {

            //设置伪彩
            var ret = setPseudoColor()

            //设置专家列表信息
            setThermometryPresetInfo().let { if (ret == 0) ret = it }

            //设置测温状态
            setThermometryEnabled().let { if (ret == 0) ret = it }

            //设置体温补偿
            if (enableTemperatureCompensation) {
                // Compensation is only switched on here. When the flag is false, no compensation
                // message is sent at all.
                applyTemperatureCompensate(true).let { if (ret == 0) ret = it }
            }

            // With compensation the ThermometryDevice defaults are used; without it, the alarm is
            // 55, the emissivity 0.97 and the distance 1.50.
            val entryDevice = if (enableTemperatureCompensation) {
                ThermometryDevice()
            } else {
                ThermometryDevice(
                    alarm = 55F,
                    emissivity = 0.97F,
                    distance = 1.50F
                )
            }

            //设置测温参数
            setTemperatureAlarm(entryDevice).let { if (ret == 0) ret = it }

            // One failed step turns the whole call into an error, even if the device accepted the
            // settings from later steps.
            val result = if (ret != 0) {
                HcusbOutcome<ThermometryDevice>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                HcusbOutcome<ThermometryDevice>(entryDevice)
            }

            // postValue is needed because this runs on the executor thread, not the main thread.
            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * Sends a package path to the device. The posted result is empty on success or carries the SDK
     * code as an NET_SDK error.
     */
    fun setUcuPackageAddress(filePath: String): LiveData<UsbResource<Unit>> {

        val liveData = MutableLiveData<UsbResource<Unit>>()

        liveData.postValue(UsbResource.empty())

        executor.execute {

            val args = THERMAL_MSG_Config()

            val data = THERMAL_MSG_FOR_MCU_ADDR()

            // The path is copied as UTF-8 bytes starting at index 0. If those bytes are longer
            // than uCUPackageAddr, arraycopy throws on the executor thread, nothing further is
            // posted and the LiveData stays empty.
            System.arraycopy(filePath.toByteArray(), 0, data.uCUPackageAddr, 0, filePath.toByteArray().size)

            data.write()

            args.type = 13
            args.len = 148
            args.devInfo = data.pointer

            args.write()

            val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)

            val result = if (ret != 0) {
                HcusbOutcome<Unit>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                HcusbOutcome.empty()
            }

            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * Uses the same payload as setUcuPackageAddress, but with type 8 and thermal_function_get_msg,
     * so the device can fill in b_update.
     */
    fun getUpdateStatus(filePath: String): LiveData<UsbResource<Int>> {

        val liveData = MutableLiveData<UsbResource<Int>>()

        liveData.postValue(UsbResource.empty())

        executor.execute {

            val args = THERMAL_MSG_Config()

            val data = THERMAL_MSG_FOR_MCU_ADDR()

            System.arraycopy(filePath.toByteArray(), 0, data.uCUPackageAddr, 0, filePath.toByteArray().size)

            data.write()

            args.type = 8
            args.len = 148
            args.devInfo = data.pointer

            args.write()

            val ret = HCUSBCameraSDK.getInstance().thermal_function_get_msg(args.pointer)

            val result = if (ret != 0) {
                HcusbOutcome<Int>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                // read() copies native memory back into the fields; without it, b_update would
                // still hold its Java-side value rather than the device's answer.
                data.read()
                args.read()
                HcusbOutcome(data.b_update)
            }

            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * Of the three enable slots, only the middle one is switched on; the other two are sent as 0.
     */
    fun setThermometryEnabled(): Int {

        val args = THERMAL_MSG_Config()

        val data = THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL()

        data.enable[0] = 0
        data.enable[1] = 1
        data.enable[2] = 0

        data.write()

        args.type = 10
        args.len = 28
        args.devInfo = data.pointer

        args.write()

        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)

        Logger.log(LOG_TAG, "setSwitchThermometry: $ret")

        if (ret != 0) {
            HcusbOutcome<HCUSBError>(HCUSBError(ErrorType.NET_SDK, ret))
        }
        return ret
    }

    /**
     * The posted result is empty on success, or carries the device's error.
     */
    fun setThermometryDevice(thermometryDevice: ThermometryDevice): LiveData<UsbResource<Unit>> {

        // Sends the given settings through setTemperatureAlarm on the executor, so they get the
        // same unit conversion and fixed thresholds.
        val liveData = MutableLiveData<UsbResource<Unit>>()

        liveData.postValue(UsbResource.empty())

        executor.execute {

            val ret = setTemperatureAlarm(thermometryDevice)

            val result = if (ret != 0) {
                HcusbOutcome<Unit>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                HcusbOutcome.empty()
            }

            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * @param temperature Triple(TempUnit, AlarmThreshold, ThermometryDevice)
     */
    fun setTemperatureAlarmThreshold(temperature: Triple<Int, Float, ThermometryDevice>)
            : LiveData<UsbResource<Unit>> {

        // Unlike setThermometryDevice, the unit and threshold come from the triple. Only the alarm
        // key, emissivity and distance are taken from its device. For example, a Fahrenheit unit
        // with a threshold of 98.6 sends an alarm of 37.0.
        val liveData = MutableLiveData<UsbResource<Unit>>()

        liveData.postValue(UsbResource.empty())

        executor.execute {

            val args = THERMAL_MSG_Config()

            val data = THERMAL_MSG_FOR_FUNC_TEMP_CTRL()

            Logger.log(
                LOG_TAG, "TempUnit = ${temperature.first}, "
                        + "AlarmThreshold = ${temperature.second}, "
                        + "ThermometryDevice = ${temperature.third}"
            )

            val thermometryDevice = temperature.third

            data.enable = 1//区域生效
            data.tempUnit = temperature.first.toByte()
            data.alarmkey = (if (thermometryDevice.alarmkey) 1 else 0).toByte()
            data.bEnableReflectTemp = 1//开启反射温度
            data.emissionRatio = thermometryDevice.emissivity
            data.alert = 37.0f//预警阈值
            //报警阈值
            data.alarm = when (getThermometryUnitType(temperature.first)) {
                // Same conversion as setTemperatureAlarm, but driven by temperature.first instead
                // of the device's own unit.
                ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
                    (temperature.second - 32) / 1.8f
                }
                ThermometryUnitType.ThermometryUnitTypeKelvin -> {
                    temperature.second - 273.15f
                }
                else -> {
                    temperature.second
                }
            }
            data.distance = thermometryDevice.distance
            data.reflectTemp = 10.0f
            data.write()
            args.type = 2
            args.len = 48
            args.devInfo = data.pointer
            args.write()
            val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)

            val result = if (ret != 0) {
                HcusbOutcome<Unit>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                HcusbOutcome.empty()
            }

            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * On success, posts back the requested enable value, because the SDK call only returns a code
     * and the device state is not read back.
     */
    fun setTemperatureCompensateEnable(enable: Boolean)
            : LiveData<UsbResource<Boolean>> {

        val liveData = MutableLiveData<UsbResource<Boolean>>()

        liveData.postValue(UsbResource.empty())

        executor.execute {

            val ret = applyTemperatureCompensate(enable)

            val result = if (ret != 0) {
                HcusbOutcome<Boolean>(HCUSBError(ErrorType.NET_SDK, ret))
            } else {
                HcusbOutcome<Boolean>(enable)
            }

            liveData.postValue(result.getResult())
        }

        return liveData
    }

    /**
     * Clears the expert preset list: ruleNum is 0 and all ten rule slots are left null.
     */
    fun setThermometryPresetInfo(): Int {
        val args = THERMAL_MSG_Config()
        val data = THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()
        val ruleInfo = arrayOfNulls<EXPERT_RULE_INFO>(10)
        data.ruleNum = 0
        data.rule = ruleInfo
        data.write()
        args.type = 11
        args.len = 1084
        args.devInfo = data.pointer
        args.write()
        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(args.pointer)
        Logger.log(LOG_TAG, "setThermometryPresetInfo: $ret")
        if (ret != 0) {
            HcusbOutcome<HCUSBError>(HCUSBError(ErrorType.NET_SDK, ret))
        }
        return ret
    }
}
