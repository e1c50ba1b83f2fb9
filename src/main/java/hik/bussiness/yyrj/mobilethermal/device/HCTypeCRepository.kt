/*
 * Sends thermal camera settings to a USB-attached device through a native SDK and reports each
 * outcome. Each call builds a JNA structure, fills its fields and calls write(). It then wraps the
 * structure's pointer in a THERMAL_MSG_Config with a numeric type and byte length, and passes that
 * to thermal_function_set_msg, or to thermal_function_get_msg for the offline picture; a return of
 * 0 means success. Results reach callers as HcusbOutcome, as Rx Completable, as Flow, or as
 * LiveData. The LiveData methods post an empty UsbResource and hand a task to the injected
 * executor. The suspend setters do not switch dispatcher, so the native call runs on whichever
 * thread resumes them, and presetIndex is the only mutable field.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA

import com.common.base.util.log.Logger

import com.google.gson.Gson

import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicBean
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicConfig
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicKJGBean
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicYQKInfo
import hik.common.yyrj.businesscommon.AppFlags
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfo
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfoType
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType
import com.hikvision.thermal.data.ThermalSDKException
import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.UsbResource

import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

import java.util.concurrent.Executor

/**
 * Both constructor arguments are stored by the init block at the end of the class, which fills the
 * two vals declared without initializers.
 */
public class HCTypeCRepository(hcTypeCSDKApi: DeviceRepository, worker: Executor) {
    val csdkApi: DeviceRepository
    /**
     * Runs every task built by the LiveData-returning methods; those methods return right after
     * scheduling and never wait for the task.
     */
    private val executor: Executor
    /**
     * The empty resource is posted first so observers see a pending state before FetchUnitTask,
     * which gets the LiveData and this repository, runs later on executor and delivers its own
     * result.
     */
    fun getStatusLiveData(): LiveData<UsbResource<Unit>> {
        val liveData = MutableLiveData<UsbResource<Unit>>()
        liveData.postValue(UsbResource.empty())
        executor.execute(FetchUnitTask(liveData, this))
        return liveData
    }

    /**
     * Same pattern as getStatusLiveData, with SetBooleanTask also carrying the enabled flag.
     */
    fun setTempShowEnabled(enabled: Boolean): LiveData<UsbResource<Unit>> {
        val liveData = MutableLiveData<UsbResource<Unit>>()
        liveData.postValue(UsbResource.empty())
        executor.execute(SetBooleanTask(liveData, this, enabled))
        return liveData
    }

    /**
     * Message type used by fetchOfflinePicConfig. setTemperatureCompensate also writes type 9, but
     * it sends through the set call, while this one goes through the get call.
     */
    private val offlinePicMsgType = 9
    /**
     * Frames and points share one fixed array of 10 rules. Frames take consecutive slots in list
     * order, and points take the slots after all frames. With 2 frames and 1 point, the
     * frames fill slots 0 and 1 and the point fills slot 2.
     */
    suspend fun setPresetBox(list: List<ThermometryPresetInfo>): HcusbOutcome<Boolean> {
        // The outer config only carries a message type, a length and a pointer to the rule list
        // filled below.
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val thermal_msg_for_func_expert_list_info = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()
        // Counting frames first makes point placement independent of list order: for [point,
        // frame, frame] the point still lands in slot 2.
        var pointSlot = 0
        list.forEach{
            if (it.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame){
                pointSlot++
            }
        }
        // ruleNum counts every entry, but the rule array has ten slots, so the list may hold at
        // most ten entries or a slot index runs past the end.
        thermal_msg_for_func_expert_list_info.ruleNum = list.size
        thermal_msg_for_func_expert_list_info.rule = arrayOfNulls(10)
        // The counter starts at the highest index already held by a frame, or -1 if none, so
        // unnumbered frames get the next free indices in list order.
        var frameIndex = list.fold(-1) { acc, info ->
            if (info.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) maxOf(acc, info.presetIndex) else acc
        }
        var frameSlot = 0
        list.forEachIndexed { index, thermometryPresetInfo ->
            val expertRuleInfo = HCUSBCameraSDKByJNA.EXPERT_RULE_INFO()
            if (thermometryPresetInfo.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) {
                expertRuleInfo.enable = 1
                expertRuleInfo.mode = 2
                expertRuleInfo.pointNum = 4
                // Assigning here changes the caller's ThermometryPresetInfo objects, so the new
                // index persists after the call. With frames holding 0, -1 and 2, the fold gave 2,
                // so the unnumbered frame becomes 3.
                if (list.get(index).presetIndex == -1) {
                    // 未分配序号的框依次补上序号
                    list.get(index).presetIndex = ++frameIndex
                }
            } else {
                expertRuleInfo.enable = 1
                expertRuleInfo.mode = 1
                expertRuleInfo.pointNum = 1
            }
            if (thermometryPresetInfo.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) {
                // The frame is named K plus its one-based index, so presetIndex 3 gives "K4". Only
                // the string's own bytes are copied into the name buffer.
                System.arraycopy(
                    "K${list.get(index).presetIndex + 1}".toByteArray(),
                    0,
                    expertRuleInfo.name,
                    0,
                    "K${list.get(index).presetIndex + 1}".toByteArray().size
                )
                // Each thermalRange point goes to pos at the same index, with coordinates
                // truncated to Int and then narrowed to Short. pointNum stays 4 whatever the
                // range's size.
                for (i in 0 until (thermometryPresetInfo.thermalRange.size)) {
                    val point = thermometryPresetInfo.thermalRange.get(i)
                    val vca_point = HCUSBCameraSDKByJNA.VCA_POINT()
                    vca_point.x = point.x.toInt().toShort()
                    vca_point.y = point.y.toInt().toShort()
                    // In JNA, write() copies the Java field values into native memory, so it must
                    // come after the fields are set and before the struct is referenced natively.
                    vca_point.write()
                    expertRuleInfo.pos[i] = vca_point
                }
                expertRuleInfo.write()
                // Frames take consecutive slots in list order, starting at slot 0.
                thermal_msg_for_func_expert_list_info.rule[frameSlot++] =
                    expertRuleInfo
            } else {
                // A point preset whose point is null still takes a slot and counts in ruleNum;
                // only pos[0] is left unset.
                thermometryPresetInfo.point?.let { thermalPoint ->
                    val vca_point = HCUSBCameraSDKByJNA.VCA_POINT()
                    vca_point.x = thermalPoint.x.toInt().toShort()
                    vca_point.y = thermalPoint.y.toInt().toShort()
                    vca_point.write()
                    expertRuleInfo.pos[0] = vca_point
                }

                expertRuleInfo.write()
                thermal_msg_for_func_expert_list_info.rule[pointSlot] = expertRuleInfo
                pointSlot++
            }
        }
        // The list is written only after every rule is placed, so its native copy includes all
        // slots.
        thermal_msg_for_func_expert_list_info.write()
        thermal_msg_config.type = 11
        // Evaluates to 1084; the factor 10 is the same as the length of the rule array.
        val structSize = 4 + 10 * 108
        thermal_msg_config.len = structSize
        thermal_msg_config.devInfo = thermal_msg_for_func_expert_list_info.pointer
        thermal_msg_config.write()
        Logger.d("HCTypeCRepository", "setLaunchChangePresetBox_start: ")
        // Blocking native call; any nonzero return becomes a NET_SDK failure that carries that
        // code.
        val nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
        Logger.d("HCTypeCRepository", "setLaunchChangePresetBox: $nResult")

        return when (nResult) {
            0-> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /**
     * Red goes to the low byte, green to bits 8 to 15 and blue to bits 16 to 23, with the top byte
     * zero: packRgba(14, 255, 0) gives 0xFF0E. Inputs are expected in 0..255, since larger values
     * overlap the next channel.
     */
    private fun packRgba(red: Int, green: Int, blue: Int): Int {
        return ((blue shl 16)
                or (green shl 8) or red)
    }

    /**
     * Sends one type 12 message covering global cursors and labels, the region rules and the point
     * rules. AppFlags.isEnabled() picks the sizes: temperature labels 28 or 54, pseudo-color text
     * 26 or 32, region and point labels 28 or 36. showRegion picks between a top-left Max/Min/Avg
     * list for regions and a single ruleAroundSC label.
     */
    suspend fun setGlobalTempShow(showRegion: Boolean): HcusbOutcome<Boolean> {
        val bIsYyrj = AppFlags.isEnabled()
        val tempSize = if (bIsYyrj) 28 else 54
        val textSize = if (bIsYyrj) 26 else 32
        val regionTopLeftPointSize = if (bIsYyrj) 28 else 36
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val tempshow = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_TEMP_SHOW_CONTROL()

        /** 全局中心点设置 **/
        val GREEN = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            // GREEN, RED and BLUE are placed into the global cursor array below; RED is also
            // reused as region cursor 0 when showRegion is true.
            bShow = 1
            colorRGBA = packRgba(14, 255, 0)
            size = 1
        }

        /** 全局红色高温 **/
        val RED = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(255, 104, 115)
            size = 1
        }

        /** 全局低温 **/
        val BLUE = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(48, 212, 197)
            size = 1
        }

        /** 全局光标 **/
        tempshow.globle.cursorSC.set(0, GREEN)
        tempshow.globle.cursorSC.set(1, RED)
        tempshow.globle.cursorSC.set(2, BLUE)

        /** 左上角温度列表 **/
        tempshow.globle.tempListSC.lefTopSC.apply {
            bShow = 1
            // Position (12, 66) is the same point that leftTopList.startPos receives further down.
            pos.x = 12
            pos.y = 66
        }
        /** 中心点温度 **/
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(14, 255, 0)
            fontSize = tempSize
            preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                len = 3
                // len is 3 and exactly three bytes are copied, so each prefix must encode to three
                // bytes; "Cen", "Max", "Min" and "Avg" all do.
                System.arraycopy("Cen".toByteArray(), 0, buf, 0, 3)
            }
        }.also {
            tempshow.globle.tempListSC.lefTopSC.tempSC.set(0, it)
        }
        /** 高温点温度 **/
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(255, 104, 115)
            fontSize = tempSize
            preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                len = 3
                System.arraycopy("Max".toByteArray(), 0, buf, 0, 3)
            }
        }.also {
            tempshow.globle.tempListSC.lefTopSC.tempSC.set(1, it)
        }
        /** 低温点温度 **/
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(48, 212, 197)
            fontSize = tempSize
            preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                len = 3
                System.arraycopy("Min".toByteArray(), 0, buf, 0, 3)
            }
        }.also {
            tempshow.globle.tempListSC.lefTopSC.tempSC.set(2, it)
        }
        // Runs after slots 0 to 2 are filled, so the null-checked calls reach each label's
        // background; bShow = 0 keeps the backgrounds hidden while still setting their color and
        // alpha.
        for (i in 0..2) {
            tempshow.globle.tempListSC.lefTopSC.tempSC.get(i)?.background?.bShow = 0
            tempshow.globle.tempListSC.lefTopSC.tempSC.get(i)?.background?.colorRGBA = 0x362A28
            tempshow.globle.tempListSC.lefTopSC.tempSC.get(i)?.background?.fAlpha = 0.4f
        }

        /** 伪彩温度条 **/
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            // Pseudo-color slots 0 and 1 get identical white labels at textSize, each wrapped in
            // its own TEMP_INFO_SINGLE_SHOW_CONTROL.
            bShow = 1
            colorRGBA =
                packRgba(255, 255, 255)
            fontSize = textSize
        }.also {
            tempshow.globle.pseudoSC.set(
                0,
                HCUSBCameraSDKByJNA.TEMP_INFO_SINGLE_SHOW_CONTROL().apply {
                    tempSC = it
                }
            )
        }
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(
                255,
                255,
                255
            )
            fontSize = textSize
        }.also {
            tempshow.globle.pseudoSC.set(
                1,
                HCUSBCameraSDKByJNA.TEMP_INFO_SINGLE_SHOW_CONTROL().apply {
                    tempSC = it
                }
            )
        }

        // 区域框
        HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            // The region rule outline is white and size 3, thicker than the size 1 used for
            // cursors and the point rule.
            bShow = 1
            colorRGBA = packRgba(255, 255, 255)
            size = 3
        }.also {
            tempshow.region.ruleSC = it
        }

        // 设置区域测温列表起点坐标
        var nStartX = 12
        // nStartY moves from 0 to 66, so the region list starts at (12, 66), the same point as the
        // global top-left list.
        var nStartY = 0
        tempshow.leftTopList.startPos.x =
            nStartX
        nStartY += 66
        tempshow.leftTopList.startPos.y = nStartY

        // 设置区域列表与全局列表高度
        if (AppFlags.isEnabled()) {
            tempshow.leftTopList.regionHeight =
                230
        } else {
            tempshow.leftTopList.regionHeight =
                168
        }
        if (AppFlags.isEnabled()) {
            tempshow.leftTopList.globleHeight =
                160
        } else {
            tempshow.leftTopList.globleHeight =
                50 + 0 + 50 * 3
        }


        // Only this branch fills the region cursors and the top-left list; the else branch leaves
        // both at their defaults.
        if (showRegion) {
            // show high temp
            HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(255, 104, 115)
                size = 1
            }.also {
                // Slot 0 takes the shared RED shape built near the top of the method.
                tempshow.region.cursorSC.set(0, RED)
            }
            // show low temp
            HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(48, 212, 197)
                size = 1
            }.also { tempshow.region.cursorSC.set(1, it) }
            // 显示区域左上角列表
            tempshow.region.apply {
                tempListSC.lefTopSC.apply { bShow = 1 }
            }
            // 最高平均最低文本
            tempshow.region.tempListSC.lefTopSC.nameSC.apply {
                bShow = 1
                colorRGBA = packRgba(255, 224, 19)
            }
            tempshow.region.tempListSC.lefTopSC.nameSC.fontSize = regionTopLeftPointSize
            // Region labels fill slots 1, 2 and 3 with Max, Min and Avg in one yellow color; slot
            // 0 keeps its default.
            HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(255, 224, 19)
                fontSize = regionTopLeftPointSize
                preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                    len = 3
                    System.arraycopy("Max".toByteArray(), 0, buf, 0, 3)
                }
            }.also {
                tempshow.region.tempListSC.lefTopSC.tempSC.set(1, it)
            }
            HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(255, 224, 19)
                fontSize = regionTopLeftPointSize
                preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                    len = 3
                    System.arraycopy("Min".toByteArray(), 0, buf, 0, 3)
                }
            }.also {
                tempshow.region.tempListSC.lefTopSC.tempSC.set(2, it)
            }
            HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(255, 224, 19)
                fontSize = regionTopLeftPointSize
                preBuf = HCUSBCameraSDKByJNA.FONT_PRE_BUF().apply {
                    len = 3
                    System.arraycopy("Avg".toByteArray(), 0, buf, 0, 3)
                }
            }.also {
                tempshow.region.tempListSC.lefTopSC.tempSC.set(3, it)
            }

            // 显示检测区域圈
            tempshow.region.tempListSC.ruleAroundSC.apply {
                // The region name label is white and uses regionTopLeftPointSize, like the yellow
                // value labels.
                bShow = 1
                nameSC.bShow = 1
                nameSC.preBuf.len = 3
                nameSC.colorRGBA =
                    packRgba(255, 255, 255)
                nameSC.fontSize = regionTopLeftPointSize
            }
            // The range 1..3 matches the region slots filled above; slot 0 is not touched.
            for (i in 1..3) {
                tempshow.region.tempListSC.lefTopSC.tempSC.get(i)?.background?.bShow = 0
                tempshow.region.tempListSC.lefTopSC.tempSC.get(i)?.background?.colorRGBA = 0x362A28
                tempshow.region.tempListSC.lefTopSC.tempSC.get(i)?.background?.fAlpha = 0.4f
            }
        } else {
            // 区域温度显示
            tempshow.region.tempListSC.ruleAroundSC.apply {
                // Without showRegion, only ruleAroundSC slot 1 gets a red label. Its background is
                // shown (bShow = 1), unlike the hidden backgrounds of the top-left lists.
                bShow = 1
            }
            HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
                bShow = 1
                colorRGBA = packRgba(255, 104, 115)
                fontSize = regionTopLeftPointSize
            }.also { tempshow.region.tempListSC.ruleAroundSC.tempSC.set(1, it) }
            // 显示区域测温背景
            tempshow.region.tempListSC.ruleAroundSC.tempSC.get(1)?.background?.bShow = 1
            tempshow.region.tempListSC.ruleAroundSC.tempSC.get(1)?.background?.colorRGBA = 0x362A28
            tempshow.region.tempListSC.ruleAroundSC.tempSC.get(1)?.background?.fAlpha = 0.4f
        }

        // 点框
        tempshow.point.ruleSC.apply {
            // The point rule is drawn white at size 1, and its temperature goes into ruleAroundSC
            // slot 1, the same slot the region uses when showRegion is false.
            bShow = 1
            colorRGBA = packRgba(255, 255, 255)
        }
        tempshow.point.ruleSC.size = 1

        /** 点区域框温度 **/
        tempshow.point.tempListSC.ruleAroundSC.apply {
            bShow = 1
        }
        HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL().apply {
            bShow = 1
            colorRGBA = packRgba(
                255,
                255,
                255
            )
            fontSize = regionTopLeftPointSize
        }.also {
            tempshow.point.tempListSC.ruleAroundSC.tempSC.set(1, it)
        }
        // One write() on the parent covers the nested structures. len is the fixed 3640 here,
        // whereas fetchOfflinePicConfig takes the length from size().
        tempshow.write()
        config.type = 12
        config.len = 3640
        config.devInfo = tempshow.pointer
        config.write()
        Logger.d("HCTypeCRepository", "thermal_function_set_msg_start")
        val nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.pointer)
        Logger.d("HCTypeCRepository", "thermal_function_set_msg_start: $nResult")
        Logger.d("HCTypeCRepository", "setLaunchGlobleTempInfo: $nResult")
        return when (nResult) {
            0-> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /**
     * Sends type 0 with length 4; color.value is narrowed to a byte, so only its low eight bits
     * reach the device.
     */
    suspend fun setPseudoColor(color: PseudoColor): HcusbOutcome<Boolean> {
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val thermal_msg_for_func_palette = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE()
        thermal_msg_for_func_palette.paletteMode = color.value.toByte()
        thermal_msg_for_func_palette.write()
        thermal_msg_config.type = 0
        thermal_msg_config.len = 4
        thermal_msg_config.devInfo = thermal_msg_for_func_palette.pointer
        thermal_msg_config.write()
        Logger.d("HCTypeCRepository", "424 setLaunchSwitchThermometry ")
        val nResult =
            HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
        Logger.d("HcTypeCSDKThermalRepositoryImpl", "setPseudoColor: $nResult")

        return when (nResult) {
            0-> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }


    suspend fun setTempCtrl(device: ThermometryDevice): HcusbOutcome<Boolean> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val tempCTRL = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL()

        // enable and bEnableReflectTemp are always 1. alert is fixed at 37 and reflectTemp at 10,
        // whatever the device object holds.
        tempCTRL.enable = 1
        tempCTRL.tempUnit = device.thermometryUnit.value.toByte()
        // alarmkey goes out as 1 or 0; tempUnit still carries the unit the user selected, even
        // though alarm is converted below.
        tempCTRL.alarmkey = (if (device.alarmkey) 1 else 0).toByte()

        tempCTRL.bEnableReflectTemp = 1

        // 发射率
        tempCTRL.emissionRatio = device.emissivity

        tempCTRL.alert = 37f

        // 报警温度统一换算成摄氏度
        val unitType = getThermometryUnitType(device.thermometryUnit.value)
        tempCTRL.alarm = when (unitType) {
            ThermometryUnitType.ThermometryUnitTypeFahrenheit -> (device.alarm - 32) / 1.8f
            ThermometryUnitType.ThermometryUnitTypeKelvin -> (device.alarm - 273.15f)
            else -> device.alarm
        }
        tempCTRL.distance = device.distance
        tempCTRL.reflectTemp = 10f
        tempCTRL.write()
        config.type = 2
        // Sent as type 2 with a fixed length of 48, while write() stores the struct's fields
        // first.
        val structSize = 48
        config.len = structSize
        config.devInfo = tempCTRL.pointer
        config.write()
        Logger.d("HCTypeCRepository", "244 setTempCTRL_start")

        val nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.pointer)
        Logger.d("HcTypeCSDKThermalRepositoryImpl", "setTempCTRL: $nResult")

        return when (nResult) {
            0 -> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /**
     * 修改全局测温状态
     */
    suspend fun setThermometrySwitch(device: ThermometryDevice): HcusbOutcome<Boolean> {
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val globe = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL()
        // enable[0], [1] and [2] hold center, high and low in that order, the same order as the
        // global cursor slots in setGlobalTempShow.
        if (device.enableCenterTem) {
            globe.enable[0] = 1
        } else {
            globe.enable[0] = 0
        }
        if (device.enableHighTem) {
            globe.enable[1] = 1
        } else {
            globe.enable[1] = 0
        }
        if (device.enableLowTem) {
            globe.enable[2] = 1
        } else {
            globe.enable[2] = 0
        }

        globe.write()
        // Type 10 with length 28; setTempShowControl sends the same message built from three plain
        // booleans.
        thermal_msg_config.type = 10
        thermal_msg_config.len = 28
        thermal_msg_config.devInfo = globe.pointer
        thermal_msg_config.write()

        Logger.d("HCTypeCRepository", "422 setLaunchSwitchThermometry")

        val nResult =
            HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
        Logger.d("HCTypeCRepository", "424 setLaunchSwitchThermometry $nResult")
        return when (nResult) {
            0 -> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /**
     * 设置体温补偿
     *
     * @param enable 是否开启补偿
     * @param isForceClose 为true时不论enable如何都关闭补偿
     */
    suspend fun setTemperatureCompensate(
        enable: Boolean,
        isForceClose: Boolean,
    ): HcusbOutcome<Boolean> {
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val bodyCompensate = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_BODY_TEMP_COMP()

        // isForceClose takes priority, so (enable = true, isForceClose = true) still sends 0.
        if (isForceClose) {
            bodyCompensate.enable = 0
        } else {
            bodyCompensate.enable = (if (enable) 1 else 0).toByte()
        }

        bodyCompensate.write()
        thermal_msg_config.type = 9
        thermal_msg_config.len = 24
        thermal_msg_config.devInfo = bodyCompensate.pointer
        thermal_msg_config.write()

        Logger.d("HCTypeCRepository", "setLaunchTemperatureCompensate_start: ")
        // The code is logged and mapped like the other setters: 0 is success, anything else is a
        // NET_SDK failure.
        var nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
        Logger.d("HCTypeCRepository", "setLaunchTemperatureCompensate_end: $nResult")
        return when (nResult) {
            0 -> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /** The preset the user picked last. */
    var presetIndex = -1
        private set

    /**
     * The only public way to change presetIndex; it does no range check, so -1 can be restored.
     */
    fun setPresetIndex(index: Int) {
        presetIndex = index
    }

    /**
     * Runs on the caller's thread and discards the SDK return code, so a failed call is not
     * reported; direction is narrowed to a byte.
     */
    fun setPhoneFlipStyle(direction: Int) {
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val phoneflip = HCUSBCameraSDKByJNA.THERMAL_MSG_TYPE_SET_PHONE_FLIP()

        phoneflip.phoneFlipStyle = direction.toByte()
        phoneflip.write()
        thermal_msg_config.type = 8
        thermal_msg_config.len = 4
        thermal_msg_config.devInfo = phoneflip.pointer
        thermal_msg_config.write()

        HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
    }

    fun setPseudoColorAsync(pseudoColor: PseudoColor):
            LiveData<UsbResource<PseudoColor>> {
        val liveData = MutableLiveData<UsbResource<PseudoColor>>()
        liveData.postValue(UsbResource.empty())
        // The posted and delivered types are UsbResource of PseudoColor; SetPseudoColorTask gets
        // the LiveData, this repository and the requested color.
        executor.execute(SetPseudoColorTask(liveData, this, pseudoColor))
        return liveData
    }

    fun updateThermometryDevice(thermometryDevice: ThermometryDevice):
            LiveData<UsbResource<ThermometryDevice>> {
        val liveData = MutableLiveData<UsbResource<ThermometryDevice>>()
        liveData.postValue(UsbResource.empty())
        // Schedules SetDeviceTask with the given device; updateDeviceSettings schedules the same
        // task type with the same arguments.
        executor.execute(SetDeviceTask(liveData, this, thermometryDevice))
        return liveData
    }

    fun setThermometryEnabled(enabled: Boolean): LiveData<UsbResource<Boolean>> {
        val liveData = MutableLiveData<UsbResource<Boolean>>()
        liveData.postValue(UsbResource.empty())
        // Unlike the other tasks, SetBodyTempCompTask receives only the LiveData and the flag, not
        // this repository.
        executor.execute(SetBodyTempCompTask(liveData, enabled))
        return liveData
    }

    fun updateDeviceSettings(thermometryDevice: ThermometryDevice):
            LiveData<UsbResource<ThermometryDevice>> {
        val liveData = MutableLiveData<UsbResource<ThermometryDevice>>()
        liveData.postValue(UsbResource.empty())
        executor.execute(SetDeviceTask(liveData, this, thermometryDevice))
        return liveData
    }

    /**
     * 设置预设选框
     */
    fun setPresetInfos(temPresetInfos: List<ThermometryPresetInfo>): Completable {
        // The SDK call runs synchronously inside the source body. The same slot layout as
        // setPresetBox applies: frames fill slots in list order and points follow the frame count.
        return Completable.create { emitter ->
            if (emitter.isDisposed()) {
                // Returning early on disposal skips building the structs and the native call.
                return@create
            }
            val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
            val thermal_msg_for_func_expert_list_info = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()
            for (temPresetInfo in temPresetInfos) {
                // Each preset is logged before indices are assigned, so the log shows the values
                // as received.
                Logger.d(
                    "operateNewThermometryPresetInfo",
                    "$temPresetInfo/n"
                )
            }
            thermal_msg_for_func_expert_list_info.ruleNum = temPresetInfos.size
            thermal_msg_for_func_expert_list_info.rule = arrayOfNulls<HCUSBCameraSDKByJNA.EXPERT_RULE_INFO>(10)
            // Same starting point as in setPresetBox: the highest index any frame already holds,
            // or -1.
            var frameIndex = temPresetInfos.fold(-1) { acc, info ->
                if (info.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) maxOf(acc, info.presetIndex) else acc
            }
            var frameSlot = 0
            var pointSlot = 0
            for (temPresetInfo in temPresetInfos) {
                if (temPresetInfo.presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) {
                    pointSlot++
                }
            }
            // The loop mirrors setPresetBox, including writing new presetIndex values back into
            // the caller's objects and the ten-slot limit.
            for (index in temPresetInfos.indices) {
                val expertRuleInfo = HCUSBCameraSDKByJNA.EXPERT_RULE_INFO()
                if (temPresetInfos[index].presetType == ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame) {
                    expertRuleInfo.enable = 1
                    expertRuleInfo.mode = 2
                    expertRuleInfo.pointNum = 4
                    if (temPresetInfos[index].presetIndex == -1) {
                        // 未分配序号的框依次补上序号
                        temPresetInfos[index].presetIndex = ++frameIndex
                    }
                    System.arraycopy(
                        ("K" + (temPresetInfos[index].presetIndex + 1)).toByteArray(),
                        0,
                        expertRuleInfo.name,
                        0,
                        ("K" + (temPresetInfos[index].presetIndex + 1)).toByteArray().size
                    )
                    for (i in 0 until temPresetInfos[index].thermalRange.size) {
                        val point = temPresetInfos[index].thermalRange.get(i)
                        val vca_point = HCUSBCameraSDKByJNA.VCA_POINT()
                        vca_point.x = point.x.toInt().toShort()
                        vca_point.y = point.y.toInt().toShort()
                        vca_point.write()
                        expertRuleInfo.pos[i] = vca_point
                    }
                    expertRuleInfo.write()
                    thermal_msg_for_func_expert_list_info.rule[frameSlot++] =
                        expertRuleInfo
                } else {
                    expertRuleInfo.enable = 1
                    expertRuleInfo.mode = 1
                    expertRuleInfo.pointNum = 1
                    temPresetInfos[index].point?.let {
                        val vca_point = HCUSBCameraSDKByJNA.VCA_POINT()
                        vca_point.x = it.x.toInt().toShort()
                        vca_point.y = it.y.toInt().toShort()
                        vca_point.write()
                        expertRuleInfo.pos[0] = vca_point
                    }
                    expertRuleInfo.write()
                    thermal_msg_for_func_expert_list_info.rule[pointSlot] = expertRuleInfo
                    pointSlot++
                }
            }
            thermal_msg_for_func_expert_list_info.write()
            config.type = 11
            val structSize = 4 + 10 * 108
            config.len = structSize
            config.devInfo = thermal_msg_for_func_expert_list_info.pointer
            config.write()
            // The Completable is cold, so this native call repeats on every subscription and runs
            // on the subscribing thread unless a scheduler is applied.
            val nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.pointer)
            Logger.d("HCTypeCRepository", "operateNewThermometryPresetInfo 111111111111: $nResult")
            // onComplete is called directly, while onError is guarded, because RxJava routes
            // errors sent after disposal to its global error handler instead of dropping them.
            if (nResult == 0) {
                emitter.onComplete()
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(ThermalSDKException(nResult))
                }
            }
        }
    }

    /**
     * 切换全局温度显示状态
     */
    fun setTempShowControl(center: Boolean, high: Boolean, low: Boolean): Completable {
        // Sends the same type 10, length 28 message as setThermometrySwitch, with center, high and
        // low going to enable slots 0, 1 and 2.
        return Completable.create { emitter ->
            if (emitter.isDisposed()) {
                return@create
            }
            val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
            val globe = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL()
            if (center) {
                globe.enable[0] = 1
            } else {
                globe.enable[0] = 0
            }
            if (high) {
                globe.enable[1] = 1
            } else {
                globe.enable[1] = 0
            }
            if (low) {
                globe.enable[2] = 1
            } else {
                globe.enable[2] = 0
            }
            globe.write()
            config.type = 10
            config.len = 28
            config.devInfo = globe.pointer
            config.write()
            val nResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.pointer)
            Logger.d("HCTypeCRepository", "switchThermometry: $nResult")
            // Failure reaches subscribers as ThermalSDKException with the SDK code, not as an
            // HcusbOutcome.
            if (nResult == 0) {
                emitter.onComplete()
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(ThermalSDKException(nResult))
                }
            }
        }
    }

    fun getDeviceInfo(): LiveData<UsbResource<ThermometryDevice>> {
        val liveData = MutableLiveData<UsbResource<ThermometryDevice>>()
        liveData.postValue(UsbResource.empty())
        // GetCurrentDeviceTask gets the LiveData and this repository; getDeviceSettings uses
        // GetDeviceTask in the same way.
        executor.execute(GetCurrentDeviceTask(liveData, this))
        return liveData
    }

    fun getDeviceSettings(): LiveData<UsbResource<ThermometryDevice>> {
        val liveData = MutableLiveData<UsbResource<ThermometryDevice>>()
        liveData.postValue(UsbResource.empty())
        executor.execute(GetDeviceTask(liveData, this))
        return liveData
    }

    /**
     * Emits exactly once: true when the get call returns 0, false otherwise. flowOn moves that
     * native call onto Dispatchers.IO.
     */
    suspend fun getOfflinePicFlow(config: OfflinePicConfig): Flow<Boolean> {
        return flow {
            emit(
                fetchOfflinePicConfig(config).isSuccess
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fills the offline-picture request and issues it through thermal_function_get_msg as type 9;
     * only the return code is examined, and no struct field is read back here.
     */
    fun fetchOfflinePicConfig(offlinePicConfig: OfflinePicConfig): HcusbOutcome<Boolean> {
        val thermal_msg_config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val msgForOfflinePic = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_OFFLINE_PIC()
        msgForOfflinePic.type = 0
        msgForOfflinePic.vis_pic.vis_width = offlinePicConfig.size.width
        msgForOfflinePic.vis_pic.vis_height = offlinePicConfig.size.height
        // The same scale goes to both axes, while top feeds the vertical offset and left the
        // horizontal one.
        msgForOfflinePic.fusion_param.scale_ver = offlinePicConfig.scale // 放大倍数
        msgForOfflinePic.fusion_param.scale_hor = offlinePicConfig.scale
        msgForOfflinePic.fusion_param.offset_ver = offlinePicConfig.top // 调整偏移像素
        msgForOfflinePic.fusion_param.offset_hor = offlinePicConfig.left
        msgForOfflinePic.fusion_param.proc_mode = offlinePicConfig.procMode
        msgForOfflinePic.dsp_std_stamp = offlinePicConfig.frameTime
        msgForOfflinePic.write()
        thermal_msg_config.type = offlinePicMsgType
        // len comes from the struct's own size(), unlike the fixed lengths in the setters.
        thermal_msg_config.len = msgForOfflinePic.size()
        thermal_msg_config.devInfo = msgForOfflinePic.pointer
        thermal_msg_config.write()
        // Gson serializes the whole config into the log line on every call.
        Logger.d(
            "HCTypeCRepository",
            "getConfigForGetOfflinePic offlinePic " + Gson().toJson(offlinePicConfig)
        )
        val nResult =
            HCUSBCameraSDK.getInstance().thermal_function_get_msg(thermal_msg_config.pointer)
        Logger.d("HcTypeCSDKThermalRepositoryImpl", "getConfigForGetOfflinePic: $nResult")
        return when (nResult) {
            0 -> HcusbOutcome.Companion.success(true)
            else -> HcusbOutcome.Companion.failure(HCUSBError(ErrorType.NET_SDK, nResult))
        }
    }

    /**
     * Returns a cold flow: nothing is saved until collection, and each collection runs the save
     * again on Dispatchers.IO.
     */
    suspend fun observeThermalStream(
        path: String,
        pictureBean: OfflinePicBean,
        thumbnailBean: OfflinePicBean,
        data_kjg: OfflinePicKJGBean,
        param_kjg: OfflinePicYQKInfo,
    ): Flow<Result<Any>> {
        return flow<Result<Any>> {
            // The save runs on the flow's dispatcher and emits its results as Result values rather
            // than throwing.
            saveOfflinePicTask(path, pictureBean, thumbnailBean, data_kjg, param_kjg)
        }.flowOn(Dispatchers.IO)
    }

    companion object {
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs after offlinePicMsgType and
     * presetIndex are set.
     */
    init {
        this.csdkApi = hcTypeCSDKApi
        this.executor = worker
    }
}
