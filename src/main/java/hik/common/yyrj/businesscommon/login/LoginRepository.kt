/*
 * Logs into devices through a native SDK, and also activates them, logs out and opens then closes
 * alarm channels. Most calls run inside invokeEventNetworkCall on the given executor and produce
 * Outcome.Success or Outcome.Error values. loginDevice is the main path. It logs in, then fills
 * the LoginInfoModel with the serial, handle, type name, build version, channel number and audio
 * talk support. It also records the device in the shared SadpDeviceStore list. getBuildVersion and
 * getSupportVoip are helpers that loginDevice calls only after a successful login, once the handle
 * is stored.
 */
package hik.common.yyrj.businesscommon.login

import androidx.lifecycle.LiveData

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG
import com.hikvision.netsdk.NET_DVR_DEVICECFG_V40
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.sadp.Sadp

import com.common.base.util.log.Logger
import app.util.LocaleCodec

import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.invokeEventNetworkCall

import java.util.concurrent.Executor

import javax.xml.stream.FactoryConfigurationError

class LoginRepository(private val workerExecutor: Executor) {

    companion object {
        const val TAG = "LoginRepository"
    }

    /**
     * Unpacks the version bytes: bits 24-31 are the major part, 16-23 the minor and 0-7 the third,
     * and bits 8-15 are ignored. For example, 0x05060001 gives V5.6.1. The date value holds
     * two-digit year, month and day in bits 16-23, 8-15 and 0-7.
     */
    internal fun getBuildVersion(devSoftver: Int, devSoftverBuildDate: Int): String {
        val v1 = devSoftver shr 24 and 0xff
        val v2 = devSoftver shr 16 and 0xff
        val v3 = devSoftver and 0Xff
        val y = devSoftverBuildDate shr 16 and 0xff
        val m = devSoftverBuildDate shr 8 and 0xff
        val d = devSoftverBuildDate and 0xff
        // Each part below 10 gets a leading zero, so 7 becomes "07" and the suffix is always at
        // least six digits.
        val ys: String
        ys = if (y >= 10) {
            "%d".format(y)
        } else {
            "0%d".format(y)
        }
        val ms: String
        ms = if (m >= 10) {
            "%d".format(m)
        } else {
            "0%d".format(m)
        }
        val ds: String
        ds = if (d >= 10) {
            "%d".format(d)
        } else {
            "0%d".format(d)
        }
        return "V%d.%d.%d build %s%s%s".format(v1, v2, v3, ys, ms, ds)
    }

    /**
     * Writes supportAudioTalk only when the ability query succeeds, so on failure the model keeps
     * its earlier value. It needs loginInfoModel.hanlder to be a valid login handle already.
     */
    internal fun getSupportVoip(loginInfoModel: LoginInfoModel) {
        val iLen = 128 * 1024;
        val hardware = ByteArray(iLen)
        val status =//获取硬件能力
            HCNetSDK.getInstance()
                .NET_DVR_GetDeviceAbility(loginInfoModel.hanlder, 1, null, 0, hardware, iLen)
        if (status) {
            try {
                // Cuts the 128 KiB buffer at the first zero byte. If the buffer starts with zero,
                // xml is null.
                val xml = hardware.getValidByte()?.let { String(it) }

                val xmlTool = XmlMapper(JacksonXmlModule().apply {
                    // Without this setting, repeated sibling elements of the same name would be
                    // parsed as wrapped lists, which the original comment notes breaks parsing.
                    setDefaultUseWrapper(false) // 这个极其重要，在解析多个相同类型属性的时候，会出现解析错误
                })
                val src = xmlTool.readValue(xml, Map::class.java)
                // Expects a HardwareCapability entry holding a nested map. AudioTalkNum is then
                // read from that map.
                var HardwareCapability = src["HardwareCapability"] as Map<*, *>
                Logger.debug(
                    TAG,
                    "DeviceAbilityRepoImpl ${HardwareCapability["AudioTalkNum"]}"
                )
                var supportVoip =
                    if (HardwareCapability["AudioTalkNum"].toString().compareTo("0") > 0) {
                        true
                    } else {
                        false
                    }
                loginInfoModel.supportAudioTalk = supportVoip
            } catch (e: FactoryConfigurationError) {
                Logger.error(TAG, e.toString())
            }
        }
    }

    /**
     * 获取字节数组前面的有效字节 - 里边包含了空字节之前的所有字节
     * @return 有效的字节数组 -> 没有有效字节的 Byte数组返回空
     */
    private fun ByteArray.getValidByte(): ByteArray? {
        // Scans until the first zero byte or the end. For example, three bytes whose third is zero
        // stop with pos 2 and return a two-byte copy. A buffer with no zero is copied whole.
        var pos = 0//初始化位置索引
        var isOk = true//循环结束标志
        while (isOk) {
            if (pos > this.size - 1) {//是否完全匹配
                isOk = false//跳出循环
            } else if (this[pos].toInt() == 0) {//当前字符是否为空字节
                isOk = false//跳出循环
            } else {
                pos++//继续遍历下一个字符
            }
        }
        if (pos == 0) return null
        Logger.debug(TAG, "xml lenght: $pos")
        val b = ByteArray(pos)//创建新的字节数组对象
        System.arraycopy(this, 0, b, 0, pos)//拷贝有效字节
        return b//返回新的字节数组对象
    }

    /**
     * 通过序列号激活
     */
    fun activeDevice(password: String, deviceSerial: String) =
        invokeEventNetworkCall(workerExecutor) {
            // The SADP call returns 1 for success. Any other value is turned into an SADP error
            // using the library's last error code.
            if (Sadp.getInstance().SADP_ActivateDevice(deviceSerial, password) == 1) {
                Outcome.Success(true)
            } else {
                Logger.info(
                    TAG,
                    "activeDevice sadpError:{${Sadp.getInstance().SADP_GetLastError()}}"
                )
                Outcome.Error(ErrorInfo(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
            }
        }

    fun activeDeviceByIpAndPassword(ip: String, password: String) =
        invokeEventNetworkCall(workerExecutor) {
            val activeCfg = NET_DVR_ACTIVATECFG()
            // This copies every UTF-8 byte that toByteArray() produces, and a password longer
            // than sPassword throws.
            System.arraycopy(
                password.toByteArray(),
                0,
                activeCfg.sPassword,
                0,
                password.toByteArray().size
            )

            // The device port is fixed at 8000 here. The rest of sPassword beyond the copied bytes
            // keeps the values the struct was created with.
            if (!HCNetSDK.getInstance().NET_DVR_ActivateDevice(ip, 8000, activeCfg))
                Outcome.Error(
                    errorInfo = ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            else Outcome.Success(true)
        }


    /**
     * Opens an alarm channel on the logged-in handle and immediately closes the returned id. It
     * runs on the calling thread and only logs the outcome.
     */
    fun closeAlarmId(userHandler: Int) {
        val setAlarm = HCNetSDKByJNA.NET_DVR_SETUPALARM_PARAM()
        setAlarm.dwSize = setAlarm.size()
        setAlarm.byAlarmInfoType = 0
        // write() pushes the Kotlin field values into the JNA native memory. Without it, the SDK
        // would read the struct through setAlarm.pointer without the values set above.
        setAlarm.write()
        val alarmId = HCNetSDKJNAInstance.getInstance()
            .NET_DVR_SetupAlarmChan_V41(userHandler, setAlarm.pointer)

        val isok = HCNetSDKJNAInstance.getInstance().NET_DVR_CloseAlarmChan_V30(
            alarmId
        )
        if (!isok) {
            Logger.error(
                TAG,
                "NET_DVR_CloseAlarmChan_V30 failed! error:" + HCNetSDK.getInstance()
                    .NET_DVR_GetLastError()
            )
        } else
            Logger.info(
                TAG,
                "NET_DVR_CloseAlarmChan_V30 succeed!"
            )
    }

    /**
     * 登出设备
     */
    fun deviceLogout(userHandler: Int): LiveData<Event<DataResource<Boolean>>> {
        // The last error code is fetched again for the Error value, after being logged, so both
        // reads must happen before any other SDK call on this thread.
        return invokeEventNetworkCall(workerExecutor) {
            Logger.info(TAG, "正执行登出操作 userHandler:{${userHandler}}")
            val isLogout =
                HCNetSDK.getInstance().NET_DVR_Logout_V30(userHandler)
            if (isLogout) {
                Logger.info(TAG, "登出结果 isLogout:{$isLogout}")
                Outcome.Success(true)
            } else {
                Logger.info(
                    TAG,
                    "登出结果 ErrorCode:${HCNetSDK.getInstance().NET_DVR_GetLastError()}"
                )
                Outcome.Error(
                    ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }
        }
    }

    fun getDeviceInfo(userHandler: Int) {
        // Runs on a new raw Thread rather than workerExecutor, so nothing is returned to the
        // caller and only failures are logged.
        Thread() {
            run {
                val struCfg = NET_DVR_DEVICECFG_V40()
                val ret =
                    HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                        userHandler,
                        HCNetSDK.NET_DVR_GET_DEVICECFG_V40,
                        0,
                        struCfg
                    )
                if (ret) {
                    val str =
                        LocaleCodec.netSDKByteToString(LocaleCodec.truncateAtNul(struCfg.sSerialNumber))
                } else {
                    Logger.error(
                        TAG,
                        "lastError: ${HCNetSDK.getInstance().NET_DVR_GetLastError()}"
                    )
                }
            }
        }.start()
    }

    fun loginDevice(loginInfoModel: LoginInfoModel) =
        invokeEventNetworkCall(workerExecutor = workerExecutor) {
            var mDeviceInfo = NET_DVR_DEVICEINFO_V30()

            val ip = loginInfoModel.ipAddress
            val port = loginInfoModel.port
            val username = loginInfoModel.userName
            val password = loginInfoModel.psw
            val result =// 登录设备
                HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, mDeviceInfo)

            // NET_DVR_Login_V30 returns the login handle when it is zero or more, and a negative
            // value on failure.
            if (result >= 0) {
                val snString =
                    LocaleCodec.netSDKByteToString(LocaleCodec.truncateAtNul(mDeviceInfo.sSerialNumber))
                loginInfoModel.serialNo = snString
                // The handle must be stored here before getSupportVoip runs below, because that
                // method queries the device through loginInfoModel.hanlder.
                loginInfoModel.hanlder = result
                val sadpDevice = SADPDevice(
                    iPV4Address = ip,
                    userName = username,
                    password = password,
                    sadpDeviceStatus = SadpDeviceStatus.LoggedOn,
                    serialNo = snString,
                    port = port
                )

                // 将当前对象保存到sadp已探测到的设备列表
                var list = SadpDeviceStore.getInstance().sadpDevices
                // The device is matched on both serial and IP. An empty list, or a list with no
                // match, gets the new entry appended. If there are matches, only their stored
                // password is updated. For example, a second login to the same device with a new
                // password adds nothing and changes the password in place.
                if (list.size == 0) {
                    list.add(sadpDevice)
                } else {
                    val resultList = ArrayList<SADPDevice>()
                    list.forEach {
                        if (it.serialNo == snString && ip == it.iPV4Address) {
                            resultList.add(it)
                        }
                    }
                    if (resultList.size == 0) list.add(sadpDevice)
                    else {
                        list.forEach {
                            if (it.serialNo == snString && ip == it.iPV4Address) {
                                if (it.password != password) {
                                    it.password = password
                                }
                            }
                        }
                    }
                }

                loginInfoModel.serialNo = snString
                // Writes the list back through the setter so the store holds the same list that
                // was just changed.
                SadpDeviceStore.getInstance().sadpDevices = list

                val struCfg = NET_DVR_DEVICECFG_V40()
                val ret =
                    HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                        result,
                        HCNetSDK.NET_DVR_GET_DEVICECFG_V40,
                        0,
                        struCfg
                    )
                // If the config read fails, deviceTypeAlias and buildVersion keep their earlier
                // values, and login still succeeds.
                if (ret) {
                    val deviceTypeAlias =
                        LocaleCodec.netSDKByteToString(LocaleCodec.truncateAtNul(struCfg.byDevTypeName))
                    loginInfoModel.deviceTypeAlias = deviceTypeAlias
                    // Any exception from formatting the version is logged, and login continues
                    // without a new buildVersion.
                    try {
                        val devSoftver = struCfg.dwSoftwareVersion
                        val devSoftverBuildDate = struCfg.dwSoftwareBuildDate
                        loginInfoModel.buildVersion = getBuildVersion(devSoftver, devSoftverBuildDate)
                        Logger.debug(TAG, "buildVersion: ${loginInfoModel.buildVersion}")
                    } catch (e: Exception) {
                        Logger.error(TAG, "getBuildVersion exception $e")
                    }
                }
                // Points at the last channel: start plus count minus one. For example, start 1
                // with 4 channels gives 4.
                loginInfoModel.channelNo = mDeviceInfo.byStartChan + (mDeviceInfo.byChanNum - 1)
                Logger.info(TAG, "LoginRepository channelNo:${loginInfoModel.channelNo}")
                // Runs last, after the handle is set. A parse exception other than
                // FactoryConfigurationError thrown here would skip the Success result below.
                getSupportVoip(loginInfoModel)
                Outcome.Success(loginInfoModel)
            } else {
                // The new Throwable() only adds a stack trace to the log entry. Nothing is thrown.
                Logger.error(
                    TAG,
                    "login failed errorCode: ${HCNetSDK.getInstance().NET_DVR_GetLastError()}",
                    Throwable()
                )
                Outcome.Error(
                    ErrorInfo(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }
        }
}
