/*
 * Talks to a camera through the device SDK: it logs in, reads the camera parameters, changes one
 * of them, and sends a remote-control command followed by a fresh read. Each method that returns
 * LiveData passes workerExecutor and a block to invokeEventNetworkCall. That block returns a
 * Result holding either the filled entity or an ErrorInfo with the SDK's last error code. Every
 * read of a parameter struct follows the same order: the SDK fills its native memory, read()
 * copies that into the JNA fields, and only then are the fields mapped into OnlineSettingEntity.
 */
package hik.business.yyrj.tvisiononline.data.online

import androidx.lifecycle.LiveData

import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.sun.jna.ptr.IntByReference

import common.base.codec.SerialNumberCodec
import common.base.error.ErrorCodeHandler
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.DataResource as Resource
import hik.common.yyrj.businesscommon.Outcome as Result

import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.invokeEventNetworkCall
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance

import java.util.concurrent.Executor

/**
 * workerExecutor is handed to invokeEventNetworkCall by each method that returns LiveData;
 * getPseudoColor does not use it.
 */
class OnlineRepoImpl(
    private val workerExecutor: Executor
) : OnlineRepository {

    companion object {
        const val TAG = "OnlineRepoImpl"
    }


    override fun getDeviceInfo(
        userId: Int,
        channelNo: Int
    ): LiveData<Event<Resource<OnlineSettingEntity>>> {
        // Config 3368 is read into info's native memory; the IntByReference is an out-parameter
        // the SDK writes, and its value is not used here.
        return invokeEventNetworkCall(workerExecutor) {
            val info = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val pointer = IntByReference(0)
            val entity = OnlineSettingEntity()
            val result = if (HCNetSDKJNAInstance.getInstance()
                    .NET_DVR_GetDVRConfig(
                        userId,
                        3368,
                        channelNo,
                        info.pointer,
                        info.size(),
                        pointer
                    )
            ) {
                // Without read() the Kotlin fields would still hold their constructed values,
                // because the SDK writes only to native memory.
                info.read()
                // Byte fields are signed in Kotlin, so a device value above 127 arrives as a
                // negative Int; for example, 200 becomes -56.
                entity.brightness = info.struVideoEffect.byBrightnessLevel.toInt()
                entity.contrast = info.struVideoEffect.byContrastLevel.toInt()
                entity.zoomScale = info.byDigitalZoom.toInt()
                entity.pseudoColor = getPseudoColorByValue(info.byPaletteMode.toInt())
                entity.dualOpticalFusion = getDualOpticalFusionByValue(info.byFusionMode.toInt())
                Logger.debug(TAG, "thermometryDevice onlineSettingEntity $entity")
                Result(entity)
            } else {
                printSDKError("getISPCameraParam getSTDConfig")
                // On failure the error is logged first, and then the last error code is read again
                // for the ErrorInfo.
                Result(ErrorInfo(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
            result
        }
    }

    /**
     * Reads the same config as getDeviceInfo but only logs the palette mode. It runs synchronously
     * on the caller's thread, returns nothing, and hands a failure code to ErrorCodeHandler.
     */
    override fun getPseudoColor(userId: Int, channelNo: Int) {
        val info = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
        val pointer = IntByReference(0)
        if (HCNetSDKJNAInstance.getInstance()
                .NET_DVR_GetDVRConfig(
                userId,
                3368,
                channelNo,
                info.pointer,
                info.size(),
                pointer
            )
        ) {
            Logger.debug("OnlineFragment", "loadPseudo success")
            info.read()
            Logger.debug("OnlineFragment", "loadPseudo ${getPseudoColorByValue(info.byPaletteMode.toInt())}")
        } else {
            val error = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
            Logger.error("OnlineFragment", "loadPseudo failed, errorCode = $error")
            ErrorCodeHandler.getInstance().handleError(error)
        }
    }

    override fun loginDevice(loginInfoModel: LoginInfoModel): LiveData<Event<Resource<LoginInfoModel>>> {
        return invokeEventNetworkCall(workerExecutor) {
            val deviceInfo = NET_DVR_DEVICEINFO_V30()
            val ip = loginInfoModel.ipAddress
            val port = loginInfoModel.port
            val account = loginInfoModel.userName
            val psw = loginInfoModel.psw
            val loginResult =
                HCNetSDK.getInstance().NET_DVR_Login_V30(
                    ip,
                    port,
                    account,
                    psw,
                    deviceInfo
                )
            // The login call returns a non-negative handle on success and a negative value on
            // failure; the handle goes into the returned LoginInfoModel together with the
            // credentials.
            val result = if (loginResult >= 0) {
                val loginValidInfoModel = LoginInfoModel(ip, port, account, psw, loginResult)
                // The serial bytes from the device info go through SerialNumberCodec.fromBytes and
                // then encode before being stored.
                val encodeSerialNo = SerialNumberCodec.encode(SerialNumberCodec.fromBytes(deviceInfo.sSerialNumber))
                loginValidInfoModel.serialNo = encodeSerialNo
                // Takes the last channel: for example, start channel 1 with 2 channels gives 1 + 2
                // - 1 = 2.
                loginValidInfoModel.channelNo = deviceInfo.byStartChan + deviceInfo.byChanNum - 1
                Logger.info(TAG, "OnlineRepoImpl channelNo:${loginValidInfoModel.channelNo}")
                Result(
                    loginValidInfoModel
                )

            } else {
                val errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
                // 不输出含密码的登录信息
                Logger.error(TAG, "login failed errorCode: $errorCode loginInfo $ip:$port $account")
                Result(ErrorInfo(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
            result
        }
    }

    /**
     * 手动触发校正后重新读取相机参数
     */
    override fun adjusting(
        userId: Int,
        channelNo: Int
    ): LiveData<Event<Resource<OnlineSettingEntity>>> {
        return invokeEventNetworkCall(workerExecutor) {
            // The request struct is sized and written to native memory before the SDK reads it, so
            // dwSize and dwChannel must be set before write().
            val info = HCNetSDKByJNA.NET_DVR_FFC_MANUAL_INFO()
            info.dwChannel = channelNo
            info.dwSize = info.size()
            info.write()
            // Config 3368 is read back only if remote command 3411 succeeds, so the entity
            // reflects the camera after the command; a failed command returns its error without
            // logging.
            val result = if (HCNetSDKJNAInstance.getInstance()
                    .NET_DVR_RemoteControl(
                        userId,
                        3411,
                        info.pointer,
                        info.size()
                    )
            ) {
                val cameraInfo = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
                val pointer = IntByReference(0)
                val entity = OnlineSettingEntity()
                if (HCNetSDKJNAInstance.getInstance()
                        .NET_DVR_GetDVRConfig(
                            userId,
                            3368,
                            channelNo,
                            cameraInfo.pointer,
                            cameraInfo.size(),
                            pointer
                        )
                ) {
                    cameraInfo.read()
                    entity.brightness = cameraInfo.struVideoEffect.byBrightnessLevel.toInt()
                    entity.contrast = cameraInfo.struVideoEffect.byContrastLevel.toInt()
                    entity.zoomScale = cameraInfo.byDigitalZoom.toInt()
                    entity.pseudoColor = getPseudoColorByValue(cameraInfo.byPaletteMode.toInt())
                    entity.dualOpticalFusion = getDualOpticalFusionByValue(cameraInfo.byFusionMode.toInt())
                    Logger.debug(TAG, "thermometryDevice onlineSettingEntity $entity")
                    Result(entity)
                } else {
                    printSDKError("getISPCameraParam getSTDConfig")
                    Result(ErrorInfo(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
                }
            } else {
                Result(ErrorInfo(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
            result
        }
    }

    /**
     * 相机设置
     */
    override fun updateDevice(
        userId: Int,
        channelNo: Int,
        onlineRequest: Pair<OnlineSettingEntity, OnlineCommand>
    ): LiveData<Event<Resource<OnlineSettingEntity>>> {
        return invokeEventNetworkCall(workerExecutor) {
            val info = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val pointer = IntByReference(0)
            // The caller's entity is modified in place and returned as the result.
            val entity = onlineRequest.first
            // This is a read-modify-write: the whole current struct is fetched, so only the field
            // picked by the command changes and every other parameter is sent back as the device
            // reported it.
            val result = if (HCNetSDKJNAInstance.getInstance()
                    .NET_DVR_GetDVRConfig(
                        userId,
                        3368,
                        channelNo,
                        info.pointer,
                        info.size(),
                        pointer
                    )
            ) {
                info.read()
                // toByte keeps only the low 8 bits; for example, brightness 300 is sent as 44.
                when (onlineRequest.second) {
                    OnlineCommand.Brightness -> {
                        info.struVideoEffect.byBrightnessLevel = entity.brightness.toByte()
                    }
                    OnlineCommand.Contrast -> {
                        info.struVideoEffect.byContrastLevel = entity.contrast.toByte()
                    }
                    OnlineCommand.Scale -> {
                        info.byDigitalZoom = entity.zoomScale.toByte()
                    }
                    OnlineCommand.Pseudo -> {
                        info.byPaletteMode = entity.pseudoColor.value.toByte()
                    }
                    OnlineCommand.FuseMode -> {
                        info.byFusionMode = entity.dualOpticalFusion.value.toByte()
                    }
                }
                // write() copies the changed fields to native memory, and the set call with 3369
                // reads from there.
                info.write()
                Logger.debug(TAG, "updateDevice param $entity")
                if (HCNetSDKJNAInstance.getInstance()
                        .NET_DVR_SetDVRConfig(
                            userId,
                            3369,
                            channelNo,
                            info.pointer,
                            info.size()
                        )
                ) {

                    // After a successful set the entity is refilled from the values actually sent,
                    // so a truncated or signed value shows up here; for example, 200 comes back as
                    // -56.
                    entity.brightness = info.struVideoEffect.byBrightnessLevel.toInt()
                    entity.contrast = info.struVideoEffect.byContrastLevel.toInt()
                    entity.zoomScale = info.byDigitalZoom.toInt()
                    entity.pseudoColor = getPseudoColorByValue(info.byPaletteMode.toInt())
                    entity.dualOpticalFusion = getDualOpticalFusionByValue(info.byFusionMode.toInt())
                    Logger.debug(TAG, "NET_DVR_SET_CCDPARAMCFG_EX $info")
                    Result(entity)
                } else {
                    printSDKError("updateDevice setFailed")
                    Result(
                        ErrorInfo(
                            ErrorType.SDK_INVOKE,
                            HCNetSDK.getInstance().NET_DVR_GetLastError()
                        )
                    )
                }
            } else {
                // Failed reads and failed sets are logged with different tags, so the log shows
                // which step failed.
                printSDKError("updateDevice getFailed")
                Result(ErrorInfo(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
            result
        }
    }

    /**
     * Logs the given tag together with the SDK's current last error code.
     */
    private fun printSDKError(tag: String = "exception happened") {
        Logger.error(TAG, "$tag-lastError: ${HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()}")
    }
}
