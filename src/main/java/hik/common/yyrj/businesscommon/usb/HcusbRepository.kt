/*
 * Supplies device info either through a suspend call straight to the SDK or as LiveData filled on
 * a worker executor. observeDeviceInfo posts a LOADING resource, then hands a task to the
 * executor. The task calls HcusbApi, maps its outcome to SUCCESS or FAILED and posts that.
 * loadDeviceInfo repeats HcusbApiImpl's structure setup, SDK call and decoding on the calling
 * thread.
 */
package hik.common.yyrj.businesscommon.usb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import app.storage.LogHelper
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import java.util.concurrent.Executor

class HcusbRepository(
    private val hcusbApi: HcusbApi,
    private val worker: Executor,
) {

    private val sdk = HCUSBCameraSDK.getInstance()

    private fun ByteArray.toTrimmedString(): String {
        return String(this, charset = Charsets.UTF_8).trim { it < ' ' }
    }

    /**
     * Runs the native call on the caller's thread; nothing here switches dispatcher.
     */
    suspend fun loadDeviceInfo(): HcusbOutcome<DeviceInfoEntry> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val info = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_DEV_INFO()
        info.write()
        config.type = 2
        config.len = info.size()
        config.devInfo = info.pointer
        config.write()
        //调用SDK
        LogHelper.logVerbose("HCUSBRepository", "thermal_function_get_msg_start")
        val code = sdk.thermal_function_get_msg(config.pointer)
        LogHelper.logVerbose("HCUSBRepository", "thermal_function_get_msg_end")
        // Any nonzero SDK code returns here as a NET_SDK error, and the structures are never read
        // back.
        if (code != 0) {
            return HcusbOutcome(HCUSBError(ErrorType.NET_SDK, code))
        }
        info.read()
        config.read()
        //获取数据
        val deviceType = info.byDeviceType.toTrimmedString()
        val firmwareVersion = info.byFirmwareVersion.toTrimmedString()
        val serial = info.bySerialNum.toTrimmedString()
        val type  = ThermalDeviceType.from(info.byDevType.toString())

        val entry = DeviceInfoEntry(
            deviceTypeDescription = deviceType,
            buildVersion = firmwareVersion,
            serialNo = serial,
            deviceType = type
        )
        return HcusbOutcome(entry)
    }

    fun observeDeviceInfo(): LiveData<UsbResource<DeviceInfoEntry>> {
        val liveData = MutableLiveData<UsbResource<DeviceInfoEntry>>()
        // postValue works from any thread. LiveData delivers only the latest pending post, so an
        // observer can miss this LOADING value if the task posts first.
        liveData.postValue(UsbResource.empty<DeviceInfoEntry>())
        worker.execute(DeviceInfoTask(liveData, this))
        return liveData
    }


    /**
     * Runs on the worker and keeps the repository so it can reach the private hcusbApi.
     */
    private class DeviceInfoTask(
        private val liveData: MutableLiveData<UsbResource<DeviceInfoEntry>>,
        private val repo: HcusbRepository,
    ) : Runnable {
        override fun run() {
            val outcome = repo.hcusbApi.fetchDeviceInfo()
            // A successful outcome becomes SUCCESS with the entry as data. An HCUSBError becomes
            // FAILED carrying that error.
            val result: UsbResource<DeviceInfoEntry> = if (outcome.isSuccess) {
                UsbResource(ResourceState.SUCCESS, data = if (outcome.isError) null else outcome.value as DeviceInfoEntry?)
            } else {
                UsbResource(ResourceState.FAILED, error = if (outcome.isError) outcome.value as HCUSBError else null)
            }
            liveData.postValue(result)
        }
    }
}
