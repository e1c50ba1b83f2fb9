/*
 * Runs device firmware upgrades and firmware-code queries through the HCNetSDK and reports results
 * through LiveData. startUpgrade logs in, starts the upgrade, polls its state once a second while
 * posting progress, reboots the device on success and logs out. It saves the upgrade handle in the
 * upgradeHandle field, which closeUpgrade later passes to NET_DVR_CloseUpgradeHandle, so
 * closeUpgrade targets the upgrade most recently started with success. getFirmwareCodeList sends
 * an ISAPI GET through NET_DVR_STDXMLConfig over JNA and parses the XML reply with Jackson.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.INT_PTR
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30

import com.common.base.util.log.Logger
import platform.common.util.bytes.ByteConverter

import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.FirmwareCodeList
import hik.common.yyrj.businesscommon.login.deviceability.invokeEventNetworkCall

import java.util.concurrent.Executor

internal class UpdateRepositoryImpl(workerExecutor: Executor) : UpdateRepository {

    /**
     * startUpgrade runs its work on this executor; the other two methods pass it to
     * invokeEventNetworkCall.
     */
    private val executor: Executor = workerExecutor;

    /**
     * 取消SDK升级
     * @return LiveData<Event<DataResource<Boolean?>>>
     * 截取构造:NET_DVR_CloseUpgradeHandle
     */
    override fun closeUpgrade(): LiveData<Event<DataResource<Boolean?>>> = invokeEventNetworkCall(executor) {
        // Uses the handle last saved by startUpgrade; before any upgrade has started it is -1.
        val result = HCNetSDK.getInstance().NET_DVR_CloseUpgradeHandle(upgradeHandle)
        if (result) {
            Outcome<Boolean?>(true)
        } else {
            // The last error is read right after the failing call, before any other SDK call can
            // replace it.
            val errCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
            Outcome(
                ErrorInfo(
                    ErrorType.SDK_INVOKE,
                    errCode
                ))
        }
    }

    /**
     * 设备升级
     * @param filePath String
     * @param loginInfoModel LoginInfoModel
     * @return LiveData<Event<DataResource<UpdateModel>>>
     * 截取构造:NET_DVR_Upgrade
     */
    override fun startUpgrade(
        filePath: String,
        loginInfoModel: LoginInfoModel
    ): LiveData<Event<DataResource<UpdateModel>>> {
        //执行给IO线程
        val liveData = MutableLiveData<Event<DataResource<UpdateModel>>>()
        // postValue works from any thread, but values posted before the main thread dispatches are
        // merged and only the latest is delivered, so fast progress posts can be skipped.
        liveData.postValue(Event(DataResource.getLoading()))
        executor.execute {
            //执行升级
            val devInfo = NET_DVR_DEVICEINFO_V30()
            val ip = loginInfoModel.ipAddress
            val port = loginInfoModel.port
            val username = loginInfoModel.userName
            val password = loginInfoModel.psw
            // Each call opens a new login session, which is logged out before the worker ends.
            val mUserId = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, devInfo)
            // A negative id means login failed; no session exists, so the method reports the error
            // and returns without logging out.
            if (mUserId < 0) {
                val errCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
                liveData.postValue(Event(DataResource(
                    ResultStatus.ERROR,
                    null,
                    ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        errCode
                    )
                )))
                return@execute
            }
            val upgradeHandle = HCNetSDK.getInstance().NET_DVR_Upgrade(mUserId, filePath)
            // The session is logged out before the error is posted so a failed start does not
            // leave it open.
            if (upgradeHandle < 0) {
                val errCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
                HCNetSDK.getInstance().NET_DVR_Logout_V30(mUserId)
                liveData.postValue(Event(DataResource(
                    ResultStatus.ERROR,
                    null,
                    ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        errCode
                    )
                )))
                return@execute
            }
            // Saved for closeUpgrade; a later startUpgrade overwrites it.
            this.upgradeHandle = upgradeHandle
            // This one instance is changed and posted again on every poll, so observers receive
            // the same object each time. It starts at progress 0, step 0.
            val updateModel = UpdateModel(
                isFinished = false,
                updateProgress = 0,
                updateStatus = UpdateStatus.NETSDK_UPGRADING,
                upgradeStepStatus = UpgradeStepStatus.UPDATE_STEAP_0,
                upgradeHandler = upgradeHandle
            );
            // Loops while the state equals the value of NETSDK_UPGRADING. An InterruptedException
            // from sleep is caught and polling goes on, so interrupting the worker does not end
            // the loop.
            while (HCNetSDK.getInstance().NET_DVR_GetUpgradeState(upgradeHandle) == UpdateStatus.NETSDK_UPGRADING.value) {
                try {
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val progress = HCNetSDK.getInstance().NET_DVR_GetUpgradeProgress(upgradeHandle)
                Logger.info("startUpgrade", "升级进度：$progress")
                //更新升级进度
                updateModel.updateProgress = progress
                updateModel.updateStatus = UpdateStatus.NETSDK_UPGRADING
                // step is filled with the progress before the call; only the call's return value
                // decides the branch, and step.iValue is not read afterwards.
                val step = INT_PTR()
                step.iValue = progress
                //更新升级步骤
                val stepCode = HCNetSDK.getInstance().NET_DVR_GetUpgradeStep(upgradeHandle, step)
                // Any code other than the value of UPDATE_STEAP_2 maps to STEAP_1, so STEAP_0
                // appears only before the first poll.
                if (stepCode == UpgradeStepStatus.UPDATE_STEAP_2.value) {
                    updateModel.upgradeStepStatus = UpgradeStepStatus.UPDATE_STEAP_2
                } else {
                    updateModel.upgradeStepStatus = UpgradeStepStatus.UPDATE_STEAP_1
                }
                //返回升级进度
                liveData.postValue(Event(DataResource(ResultStatus.LOADING, updateModel)))
            }
            // The state is read again because the loop condition discarded it. Any value other
            // than NETSDK_UPGRADE_SUCCESS takes the failure branch.
            updateModel.isFinished = true
            val state = HCNetSDK.getInstance().NET_DVR_GetUpgradeState(upgradeHandle)
            if (state == UpdateStatus.NETSDK_UPGRADE_SUCCESS.value) {
                //升级成功
                updateModel.updateStatus = UpdateStatus.NETSDK_UPGRADE_SUCCESS;
                //设备重启
                HCNetSDK.getInstance().NET_DVR_RebootDVR(mUserId)
                liveData.postValue(Event(DataResource(ResultStatus.SUCCESS, updateModel, null)))
            } else {
                //升级失败
                updateModel.updateStatus = UpdateStatus.NETSDK_UPGRADE_FAIL
                liveData.postValue(
                    Event(
                        DataResource(
                            ResultStatus.ERROR,
                            null,
                            ErrorInfo(
                                ErrorType.UPGRADE,
                                state
                            )
                        )
                    )
                )
            }
            // Runs after both the success and failure branches, ending the session opened at
            // login.
            HCNetSDK.getInstance().NET_DVR_Logout_V30(mUserId)
        }
        //返回livedata
        return liveData
    }

    /**
     * 获取固件版本列表
     * @param userId Int
     * @return LiveData<Event<DataResource<FirmwareCodeList>>>
     * 截取构造:NET_DVR_STDXMLConfig
     */
    override fun getFirmwareCodeList(userId: Int): LiveData<Event<DataResource<FirmwareCodeList>>> = invokeEventNetworkCall(executor) {
        val dvrConfigInput = HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT()
        val dvrConfigOutput = HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT()
        // Asks for a single entry: startIndex=1, maxNumber=1.
        val sRequestUrl = "GET /ISAPI/System/firmwareCodeV2?startIndex=1&maxNumber=1"
        // ByteArray starts zero-filled, and dwRequestUrlLen below declares the full 512 bytes.
        val requestUrlBytes = ByteArray(512)
        ByteConverter.stringToBytes(sRequestUrl, requestUrlBytes)
        dvrConfigInput.dwSize = dvrConfigInput.size()
        dvrConfigInput.dwRequestUrlLen = 512
        // write() is called after byValue is set and before the pointer is taken, so the pointer
        // refers to memory that holds the URL bytes.
        dvrConfigInput.lpRequestUrl = HCNetSDKByJNA.BYTE_ARRAY(57).apply {
            byValue = requestUrlBytes
            write()
        }.pointer
        // JNA structures must be written to native memory after their fields are set and before
        // the native call reads them.
        dvrConfigInput.write()
        dvrConfigOutput.dwSize = dvrConfigOutput.size()
        dvrConfigOutput.dwStatusSize = 512
        // 10 * 1024 * 1024 = 10,485,760 bytes; dwOutBufferSize must match this allocation.
        dvrConfigOutput.lpOutBuffer = HCNetSDKByJNA.BYTE_ARRAY(10 * 1024 * 1024).pointer
        dvrConfigOutput.dwOutBufferSize = 10 * 1024 * 1024
        // The status buffer size comes from dwStatusSize, 512 bytes.
        dvrConfigOutput.lpStatusBuffer = HCNetSDKByJNA.BYTE_ARRAY(dvrConfigOutput.dwStatusSize).apply {
            write()
        }.pointer
        dvrConfigOutput.write()
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(
                userId,
                dvrConfigInput,
                dvrConfigOutput
            )
        ) {
            val errCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
            Outcome<FirmwareCodeList?>(
                ErrorInfo(
                    ErrorType.SDK_INVOKE,
                    errCode
                )
            )
        } else {
            try {
                // Reads a NUL-terminated string from offset 0 of the output buffer.
                val strXML = dvrConfigOutput.lpOutBuffer.getString(0)
                Logger.debug( "FirmwareUpdateRepositoryImpl", "getDeviceFirmwareCode ${strXML}")
                val module = JacksonXmlModule()
                // Without wrappers, Jackson reads repeated XML elements as a list directly, with
                // no enclosing wrapper element.
                module.setDefaultUseWrapper(false)
                val xmlMapper = XmlMapper(module)
                val firmwareCodeList = xmlMapper.readValue(strXML, FirmwareCodeList::class.java)
                Outcome(firmwareCodeList)
            } catch (e: Exception) {
                // The parse exception itself is not carried on; the SDK's last error code is
                // reported under SDK_INVOKE.
                val errCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
                Outcome(
                    ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        errCode
                    )
                )
            }
        }
    }
    /**
     * Holds -1 until startUpgrade gets a valid handle. startUpgrade's worker writes it and
     * closeUpgrade's block reads it.
     */
    private  var upgradeHandle = -1;

    companion object
}
