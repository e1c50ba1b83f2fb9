/*
 * Drives a USB thermal camera through its JNA SDK. Each operation fills one payload structure,
 * copies it to native memory, points a THERMAL_MSG_Config at it, and passes that config to
 * thermal_function_set_msg or thermal_function_get_msg. The config's type picks the message and
 * len travels with it, so each type must stay paired with its own payload struct. Calls follow a
 * fixed order: payload write, config write, SDK call, and for reads, read() only after a zero
 * result. Any nonzero result becomes an HcusbOutcome failure carrying that code; apart from the
 * SDK instance, no state is kept between calls.
 */
package hik.bussiness.yyrj.mobilethermal.device

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.FONT_PRE_BUF
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.TEMP_INFO_SINGLE_SHOW_CONTROL

import com.common.base.util.log.Logger

import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermalPoint
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfo
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfoType
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getPseudoColorByValue
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType
import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome

/**
 * Implements DeviceRepository over the USB camera SDK. Every method builds its own structs per
 * call and returns an HcusbOutcome, with ErrorType.NET_SDK and the raw result code on failure.
 */
class ThermalCameraRepositoryImpl : DeviceRepository {

    /**
     * Message type codes placed in THERMAL_MSG_Config.type. Each one is used together with a
     * specific payload struct and len in the method that sends it, so changing a code means
     * changing that struct and len as well.
     */
    companion object {
        private const val THERMAL_MSG_TYPE_PALETTE = 0
        private const val THERMAL_MSG_TYPE_SHUTTER = 1
        private const val THERMAL_MSG_TYPE_TEMP_CTRL = 2
        private const val THERMAL_MSG_TYPE_EXPERT_LIST_INFO = 6
        private const val THERMAL_MSG_TYPE_SHOW_CONTROL = 12
    }

    /**
     * The SDK singleton used by all methods except setTemperatureEnabled, which fetches the
     * instance again at its call.
     */
    private val sdk: HCUSBCameraSDKByJNA = HCUSBCameraSDK.getInstance()

    /**
     * Pushes the unit, alarm switch, emissivity, alarm threshold and distance in one TEMP_CTRL
     * message. On success, the same object passed in is returned; nothing is read back from the
     * camera.
     */
    override fun bindDevice(thermometryDevice: ThermometryDevice): HcusbOutcome<ThermometryDevice> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val tempCtrl = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL().apply {
            enable = 1.toByte()
            tempUnit = thermometryDevice.thermometryUnit.value.toByte()
            alarmkey = (if (thermometryDevice.alarmkey) 1 else 0).toByte()
            bEnableReflectTemp = 1.toByte()
            emissionRatio = thermometryDevice.emissivity

            // alert and reflectTemp are fixed values, not taken from thermometryDevice, and
            // reflected temperature is always enabled.
            alert = 37f

            //将测温告警阈值单位转换成摄氏度

            alarm = when (getThermometryUnitType(thermometryDevice.thermometryUnit.value)) {
                ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
                    (thermometryDevice.alarm - 32) / 1.8f
                }

                ThermometryUnitType.ThermometryUnitTypeKelvin -> {
                    thermometryDevice.alarm - 273.15f
                }

                else -> thermometryDevice.alarm
            }

            distance = thermometryDevice.distance
            reflectTemp = 10f

        }.also { it.write() }

        // write() after apply copies the Java-side fields into the native memory behind pointer.
        // The payload must be written before config takes its pointer, and the config before the
        // SDK call; otherwise the camera reads stale or zero bytes.
        config.apply {
            type = THERMAL_MSG_TYPE_TEMP_CTRL
            len = 48
            devInfo = tempCtrl.pointer
        }.also { it.write() }

        val res = sdk.thermal_function_set_msg(config.pointer)

        Logger.log("HcTypeCSDKThermalRepositoryImpl", "setTempCTRL: $res")

        // Any nonzero result counts as failure and is passed on as the error code.
        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }
        return HcusbOutcome.success(thermometryDevice)
    }

    /**
     * Reads only the palette. A zeroed PALETTE struct is written, the SDK fills its native memory,
     * and read() copies that back before paletteMode is mapped.
     */
    override fun getDevice(): HcusbOutcome<ThermometryDevice> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val pseudoColor = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE().also { it.write() }

        config.apply {
            type = THERMAL_MSG_TYPE_PALETTE
            len = 4
            devInfo = pseudoColor.pointer
        }.also { it.write() }

        val res = sdk.thermal_function_get_msg(config.pointer)

        Logger.log("HcTypeCSDKThermalRepositoryImpl", "getPseudoColor: $res")

        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }

        // read() must follow a successful call; without it, paletteMode keeps the zero written
        // above.
        pseudoColor.read()
        config.read()

        // Only pseudoColor comes from the camera; every other ThermometryDevice field keeps its
        // constructor default.
        val thermometryDevice = ThermometryDevice(
            pseudoColor = getPseudoColorByValue(pseudoColor.paletteMode.toInt())
        )

        return HcusbOutcome.success(thermometryDevice)
    }

    /**
     * Reads the whole rule table in one EXPERT_LIST_INFO message and turns each enabled point or
     * frame rule into a ThermometryPresetInfo. The device returned carries only presetInfoArray.
     */
    override fun refreshDevice(): HcusbOutcome<ThermometryDevice> {
        val tempRuleInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO().also { it.write() }
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        config.apply {
            type = THERMAL_MSG_TYPE_EXPERT_LIST_INFO
            len = 1084
            devInfo = tempRuleInfo.pointer
        }.also { it.write() }


        val res = sdk.thermal_function_get_msg(config.pointer)

        Logger.log("HcTypeCSDKThermalRepositoryImpl", "getTempRuleInfo: $res")

        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }

        tempRuleInfo.read()
        config.read()

        val thermometryDevice = ThermometryDevice()

        // presetIndex is the rule's slot in the table, not its position in presetInfoArray. With
        // rule[0] disabled and rule[1] a point, the single entry gets presetIndex 1.
        for (i in tempRuleInfo.rule.indices) {
            val mapRuleInfo = tempRuleInfo.rule[i]

            if (mapRuleInfo.enable == 1) {
                // Only modes 1 and 2 are mapped. Rules of any other mode are skipped, as are rules
                // whose enable is not 1.
                when (mapRuleInfo.mode) {
                    // 点
                    1 -> {
                        // A point rule uses only pos[0]; its remaining pos entries are ignored.
                        val thermalPoint = ThermalPoint(
                            mapRuleInfo.pos[0].x,
                            mapRuleInfo.pos[0].y,
                        )
                        val presetInfo = ThermometryPresetInfo(
                            presetIndex = i,
                            presetType = ThermometryPresetInfoType.ThermometryPresetInfoTypePoint,
                            point = thermalPoint
                        )
                        thermometryDevice.presetInfoArray.add(presetInfo)
                    }

                    // 框
                    2 -> {
                        val lines = mutableListOf<ThermalPoint>()

                        // The range 0 until pointNum is exclusive, so it reads pointNum entries
                        // from pos. A frame with pointNum = 4 yields four points, pos[0] to
                        // pos[3].
                        for (j in 0 until mapRuleInfo.pointNum) {
                            val thermalPoint =
                                ThermalPoint(mapRuleInfo.pos[j].x, mapRuleInfo.pos[j].y)
                            lines.add(thermalPoint)
                        }

                        // A frame carries its outline in thermalRange and leaves point null.
                        val presetInfo = ThermometryPresetInfo(
                            presetIndex = i,
                            presetType = ThermometryPresetInfoType.ThermometryPresetInfoTypeFrame,
                            point = null,
                            thermalRange = lines
                        ).apply {
                            presetIndex = i
                        }
                        thermometryDevice.presetInfoArray.add(presetInfo)
                    }
                }
            }
        }

        return HcusbOutcome.success(thermometryDevice)
    }

    /**
     * Sends a zeroed SHUTTER payload; the set message itself requests the correction. Success
     * returns an empty outcome rather than a value.
     */
    override fun setManualShutterCorrect(): HcusbOutcome<Unit> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val shutter = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_SHUTTER().also { it.write() }

        config.apply {
            type = THERMAL_MSG_TYPE_SHUTTER
            len = 4
            devInfo = shutter.pointer
        }.also { it.write() }

        val res = sdk.thermal_function_set_msg(config.pointer)

        Logger.log("HcTypeCSDKThermalRepositoryImpl", "setManualShutterCorrect: $res")

        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }

        return HcusbOutcome.empty()
    }

    /**
     * The palette is sent as a single byte, so PseudoColor values must fit in a Byte. The caller's
     * argument is echoed back on success.
     */
    override fun setPseudoColor(pseudoColor: PseudoColor): HcusbOutcome<PseudoColor> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val pseudoColorSet =
            HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE().apply { paletteMode = pseudoColor.value.toByte() }
                .also { it.write() }

        config.apply {
            type = THERMAL_MSG_TYPE_PALETTE
            len = 4
            devInfo = pseudoColorSet.pointer
        }.also { it.write() }

        val res = sdk.thermal_function_set_msg(config.pointer)

        Logger.log("HcTypeCSDKThermalRepositoryImpl", "setPseudoColor: $res")

        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }

        return HcusbOutcome.success(pseudoColor)
    }

    /**
     * Builds the full on-screen overlay in one SHOW_CONTROL struct and sends it in a single set
     * call. The global cursors and list, the layout and the point overlay are set the same way
     * whatever enabled is; enabled only chooses how the frame (region) overlay is drawn.
     */
    override fun setTemperatureEnabled(enabled: Boolean): HcusbOutcome<Unit> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val curOverlay = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_TEMP_SHOW_CONTROL()

        // 全屏
        // 规则光标
        val ruleCursorSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(14, 255, 0)
            size = 1
        }

        // 全局最高测温点
        val maxCursorSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 104, 115)
            size = 1
        }

        // 全局最低测温点
        val minCursorSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(48, 212, 197)
            size = 1
        }

        // Slots 0, 1 and 2 of cursorSC hold the rule, maximum and minimum cursors, whose colours
        // match the Cen, Max and Min labels set below.
        curOverlay.globle.cursorSC[0] = ruleCursorSC
        curOverlay.globle.cursorSC[1] = maxCursorSC
        curOverlay.globle.cursorSC[2] = minCursorSC

        // 最高温信息
        curOverlay.globle.tempListSC.lefTopSC.bShow = 1.toByte()
        curOverlay.globle.tempListSC.lefTopSC.pos.x = 12
        curOverlay.globle.tempListSC.lefTopSC.pos.y = 66

        // Each label is copied as three bytes into buf, with len saying how many bytes are used. A
        // label of a different length needs both len and the copy range changed together.
        curOverlay.globle.tempListSC.lefTopSC.tempSC[0] = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(14, 255, 0)
            fontSize = 36
            preBuf = FONT_PRE_BUF().apply {
                len = 3
                "Cen".toByteArray().copyInto(this.buf, 0, 0, 3)
            }
        }

        curOverlay.globle.tempListSC.lefTopSC.tempSC[1] = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 104, 115)
            fontSize = 36
            preBuf = FONT_PRE_BUF().apply {
                len = 3
                "Max".toByteArray().copyInto(this.buf, 0, 0, 3)
            }
        }

        curOverlay.globle.tempListSC.lefTopSC.tempSC[2] = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(48, 212, 197)
            fontSize = 36
            preBuf = FONT_PRE_BUF().apply {
                len = 3
                "Min".toByteArray().copyInto(this.buf, 0, 0, 3)
            }
        }

        // Gives the three global labels the same background colour at fAlpha 0.4.
        repeat(3) {
            // 背景色
            curOverlay.globle.tempListSC.lefTopSC.tempSC[it].background.bShow = 1.toByte()
            curOverlay.globle.tempListSC.lefTopSC.tempSC[it].background.colorRGBA = 0x00362a28
            curOverlay.globle.tempListSC.lefTopSC.tempSC[it].background.fAlpha = 0.4f
        }

        val DeviceSC = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 255, 255)
            fontSize = 36
        }

        val DeviceAlarmSC = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 255, 255)
            fontSize = 36
        }

        val DeviceHelpSC = TEMP_INFO_SINGLE_SHOW_CONTROL().apply {
            tempSC = DeviceSC
        }

        val DeviceHelpAlarmSC = TEMP_INFO_SINGLE_SHOW_CONTROL().apply {
            tempSC = DeviceAlarmSC
        }

        // pseudoSC slots 0 and 1 get plain white size-36 fonts with no prefix text.
        curOverlay.globle.pseudoSC[0] = DeviceHelpSC
        curOverlay.globle.pseudoSC[1] = DeviceHelpAlarmSC

        curOverlay.region.ruleSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 255, 255)
            size = 1
        }

        // The left-top list starts at the same 12, 66 as the global list position. regionHeight
        // and globleHeight are set here, so they apply in both branches.
        curOverlay.leftTopList.startPos.x = 12
        curOverlay.leftTopList.startPos.y = 66
        curOverlay.leftTopList.regionHeight = 168
        curOverlay.leftTopList.globleHeight = 120

        // Frame overlay on: region cursors, the rule name and the Max, Min and Avg labels are
        // shown in the region's top-left list.
        if (enabled) {
            //框测温
            //框
            //框最高温光标
            val frameTempCursorSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(255, 104, 115)
                size = 1
            }

            // Slot 0 takes the global maximum cursor object, so the frame maximum cursor shares
            // its colour and size.
            curOverlay.region.cursorSC[0] = maxCursorSC

            //框最低温光标
            val frameMinTempCursorSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(48, 212, 197)
                size = 1
            }

            curOverlay.region.cursorSC[1] = frameMinTempCursorSC

            //框序号（左上角）
            curOverlay.region.tempListSC.lefTopSC.bShow = 1.toByte()
            curOverlay.region.tempListSC.lefTopSC.nameSC.bShow = 1.toByte()
            curOverlay.region.tempListSC.lefTopSC.nameSC.colorRGBA = packColor(255, 224, 19)
            curOverlay.region.tempListSC.lefTopSC.nameSC.fontSize = 36

            //框最高温信息（左上角）
            val frameMixTempSC = FONT_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(255, 224, 19)
                fontSize = 36
                preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    "Max".toByteArray().copyInto(this.buf, 0, 0, 3)
                }
            }

            //框最低温信息（左上角）
            val frameMinTempSC = FONT_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(255, 224, 19)
                fontSize = 36
                preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    "Min".toByteArray().copyInto(this.buf, 0, 0, 3)
                }
            }

            //框平均温信息（左上角）
            val frameAvgTempSC = FONT_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(255, 224, 19)
                fontSize = 36
                preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    "Avg".toByteArray().copyInto(this.buf, 0, 0, 3)
                }
            }
            // The region list fills tempSC slots 1 to 3 and leaves slot 0 as constructed. The
            // repeat below uses it + 1 to reach those same three slots.
            curOverlay.region.tempListSC.lefTopSC.tempSC[1] = frameMixTempSC
            curOverlay.region.tempListSC.lefTopSC.tempSC[2] = frameMinTempSC
            curOverlay.region.tempListSC.lefTopSC.tempSC[3] = frameAvgTempSC

            curOverlay.region.tempListSC.ruleAroundSC.bShow = 1.toByte()
            curOverlay.region.tempListSC.ruleAroundSC.nameSC.bShow = 1.toByte()
            curOverlay.region.tempListSC.ruleAroundSC.nameSC.preBuf.len = 3
            curOverlay.region.tempListSC.ruleAroundSC.nameSC.colorRGBA = packColor(255, 255, 255)
            curOverlay.region.tempListSC.ruleAroundSC.nameSC.fontSize = 36

            repeat(3) {
                curOverlay.region.tempListSC.lefTopSC.tempSC[it + 1].background.bShow = 1.toByte()
                curOverlay.region.tempListSC.lefTopSC.tempSC[it + 1].background.colorRGBA = 0x00362a28
                curOverlay.region.tempListSC.lefTopSC.tempSC[it + 1].background.fAlpha = 0.4f
            }
        } else {
            //框测温关闭
            curOverlay.region.tempListSC.ruleAroundSC.bShow = 1.toByte()
            val rangeMixSC = FONT_SHOW_CONTROL().apply {
                bShow = 1.toByte()
                colorRGBA = packColor(255, 104, 115)
                fontSize = 36
            }

            curOverlay.region.tempListSC.ruleAroundSC.tempSC[1] = rangeMixSC
            curOverlay.region.tempListSC.ruleAroundSC.tempSC[1].background.bShow = 1.toByte()
            curOverlay.region.tempListSC.ruleAroundSC.tempSC[1].background.colorRGBA = 0x00362a28
            curOverlay.region.tempListSC.ruleAroundSC.tempSC[1].background.fAlpha = 0.4f
        }

        //打点测温
        curOverlay.point.ruleSC.bShow = 1.toByte()
        curOverlay.point.ruleSC.colorRGBA = packColor(255, 255, 255)
        curOverlay.point.ruleSC.size = 1

        // The point overlay is set whatever enabled is: a white outline, plus a white tempSC[1]
        // font around each point.
        curOverlay.point.tempListSC.ruleAroundSC.bShow = 1.toByte()

        val dotTempSC = FONT_SHOW_CONTROL().apply {
            bShow = 1.toByte()
            colorRGBA = packColor(255, 255, 255)
            fontSize = 36
        }

        curOverlay.point.tempListSC.ruleAroundSC.tempSC[1] = dotTempSC

        // The nested structs were assigned as Java fields above. This write() copies the whole
        // tree into native memory, so it must come after the last assignment and before the
        // pointer is sent.
        curOverlay.write()

        //设置叠加信息
        config.apply {
            type = THERMAL_MSG_TYPE_SHOW_CONTROL
            len = 3640  // 根据接口设定的长度设置
            devInfo = curOverlay.pointer // 数据排布需要和接口一致
        }.also { it.write() }

        // Unlike the other setters, this call's result is not logged.
        val res = HCUSBCameraSDK.getInstance().thermal_function_set_msg(config.pointer)

        if (res != 0) {
            return HcusbOutcome.failure(HCUSBError(ErrorType.NET_SDK, res))
        }

        return HcusbOutcome.empty()
    }

    /**
     * Packs red into the low byte, green into bits 8 to 15 and blue into bits 16 to 23, leaving
     * the top byte zero. For example, packColor(14, 255, 0) gives 14 + 255 × 256 = 65294, which is
     * 0x00FF0E. Inputs above 255 spill into the next channel.
     */
    fun packColor(r: Int, g: Int, b: Int): Int {
        return (r or (g shl 8) or (b shl 16))
    }

}
