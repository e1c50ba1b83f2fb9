/*
 * Builds one JNA thermal private-info structure for the USB camera from the latest stream
 * measurement and the user's display toggles. buildPrivateInfo creates a fresh structure and fills
 * three sections in order: a fixed header, the temperature data (global readings plus per-region
 * results copied from the stored measurement), and the display-control layer that sets colors,
 * fonts, prefixes, positions and visibility for the global and region overlays. The measurement
 * and the settings live in object-wide fields that setStreamTempYuv and setDisplaySettings
 * replace, so callers must set them before building, or default-constructed structures are read
 * instead. The temperature step writes generated region names back into the stored measurement,
 * and the display step matches on those names, so the two steps must keep this order.
 */
package com.dalsabex.viewercommon.upgrade

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy
import com.dalsabex.f2module.IFR_INFO
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.temperature.TemperatureConverter
import com.dalsabex.viewercommon.UsbViewerState
import hik.common.yyrj.uicommon.temperature.TempDisplayConverter

/**
 * A singleton, so the fields below are shared by every caller, and each build reads whatever the
 * setters stored last.
 */
object ThermalInfoBuilder {
    // 颜色定义：R | G<<8 | B<<16
    private val alarmColor: Int = packRgb(0xFF, 0x00, 0x00)
    /**
     * Worked packing by the rule above: preAlarmColor is 0xFF | 0x68<<8 | 0x73<<16 = 0x7368FF, and
     * alarmColor is 0x0000FF. These ints go straight into the colorRGBA fields of the display
     * layer, while the Upload section receives them through toShort().
     */
    private val preAlarmColor: Int = packRgb(0xFF, 0x68, 0x73)
    /**
     * minColor packs to 0xC5D430 and colors every minimum-temperature row and minimum cursor, both
     * global and per region.
     */
    private val minColor: Int = packRgb(0x30, 0xD4, 0xC5)
    /**
     * normalColor packs to 0x00FF0E and colors the global center row, the center cursor and
     * Upload.normalRGB.
     */
    private val normalColor: Int = packRgb(0x0E, 0xFF, 0x00)
    /**
     * whiteColor is the default region color; only a K1 region that passes the alarm check
     * replaces it with alarmColor.
     */
    private val whiteColor: Int = packRgb(0xFF, 0xFF, 0xFF)
    /**
     * yellowColor colors the name entry and every temperature row of each region's top-left list.
     */
    private val yellowColor: Int = packRgb(0xFF, 0xE0, 0x13)
    /**
     * blackColor is the background color of most text entries, always paired with alpha 0.5.
     */
    private val blackColor: Int = packRgb(0x00, 0x00, 0x00)

    // 字号
    private var largeFontSize: Int = 54   // 全局温度字号
    /**
     * largeFontSize sizes the global top-left list. smallFontSize sizes the global rule-around
     * rows, all region text and Upload.fontSize, where 36 passes through toByte() unchanged.
     */
    private var smallFontSize: Int = 36   // 分区及辅助温度字号

    // 外部注入，用于填充温度数据、SC 显示样式和分区测温数据
    private var streamTempYuv: IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV = IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV()
    /**
     * Both fields start as default-constructed structures, so a build before the setters runs on
     * empty data. streamTempYuv is also written to, because fillTempInfo overwrites the name bytes
     * of its region entries.
     */
    private var displaySettings: ThermometryBasic = ThermometryBasic()

    /**
     * 构建完整的 Private Info
     * @param isAlarm 报警标志（当前未使用）
     * @return 填充完成的 Private Info
     */
    fun buildPrivateInfo(isAlarm: Boolean): HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO {
        // Each call allocates a new structure and fills it from the header down. fillShowControl
        // relies on the region names that fillTempInfo writes into the stored measurement, so the
        // two calls below must not be swapped.
        val privateInfo = HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO()

        // 填充私有数据头
        fillPrivateHeader(privateInfo)

        // 填充温度数据信息，包括区域温度列表上传数据
        fillTempInfo(privateInfo, isAlarm)

        // 填充图层显示控制信息，控制温度/字符/分区测温显示样式
        fillShowControl(privateInfo, isAlarm)

        return privateInfo
    }

    /**
     * 填充私有数据头部信息（固定值）
     */
    private fun fillPrivateHeader(privateInfo: HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO) {
        // Every header value is a constant, independent of the measurement. The layout is
        // contiguous: temperature data starts at 0x78 (120) and is 8764 long, so it ends at 8884 =
        // 0x22B4, where the show-control block begins. 8884 + 18708 = 27592, the total_len.
        // Changing one length therefore means moving the next offset and the total as well.
        privateInfo.privateInfo_header.private_data_info_head = 0x50444948  // 私有数据头标识
        privateInfo.privateInfo_header.private_data_type = 0                // 私有数据类型
        privateInfo.privateInfo_header.private_data_version = 0             // 私有数据结构版本号
        privateInfo.privateInfo_header.has_ext = 0                          // 无扩展数据
        privateInfo.privateInfo_header.total_len = 27592                  // 私有数据总长度
        privateInfo.privateInfo_header.lib_version = 0                      // 库版本号
        privateInfo.privateInfo_header.st_temp_param_info.private_line_data_type = 1  // 1：温度数据
        privateInfo.privateInfo_header.st_temp_param_info.private_line_data_len = 8764  // 温度数据长度
        privateInfo.privateInfo_header.st_temp_param_info.private_line_data_offset = 0x78 // 温度数据偏移
        privateInfo.privateInfo_header.st_temp_show_control.private_line_data_type = 2 // 2：温度显示控制数据
        privateInfo.privateInfo_header.st_temp_show_control.private_line_data_len = 18708  // 显示控制数据长度
        privateInfo.privateInfo_header.st_temp_show_control.private_line_data_offset = 0x22B4  // 显示控制数据偏移
        // Fixed at 1760 on every build; it is not taken from the measurement.
        privateInfo.privateInfo_header.dsp_std_stamp = 1760                 // DSP 时间戳
    }

    /**
     * 填充温度数据信息
     * 包含区域温度列表上传数据，用于向固件报告分区测温结果
     */
    private fun fillTempInfo(
        privateInfo: HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO,
        isAlarm: Boolean
    ) {
        // All inputs come from this one measurement structure in streamTempYuv. Each temperature
        // passes through two steps: TempDisplayConverter.toTemp with the current
        // UsbViewerState.displayMode, then convertTemp with the SDK unit code. convertTemp expects
        // the SDK numbering (2 = F, 3 = K), not the firmware numbering from convertTempUnit. For
        // example, with enumTempUnit 2 the stored tempUnit becomes 1 while the values are
        // converted to Fahrenheit.
        val test = streamTempYuv.ifrRealtimeTmOutcomeUploadInfo

        // 全局测温信息
        privateInfo.temp_Info.GlobalInfo.tempUnit = convertTempUnit(test.enumTempUnit)
        privateInfo.temp_Info.GlobalInfo.refTempkey = test.byRefTempkey      // 参考温度来源
        // All four global status bytes are written as 0 on every build, whatever the measurement
        // holds.
        privateInfo.temp_Info.GlobalInfo.u8maxTmpStat = 0                     // 最高温状态
        privateInfo.temp_Info.GlobalInfo.u8minTmpStat = 0                     // 最低温状态
        privateInfo.temp_Info.GlobalInfo.u8avrTmpStat = 0                    // 平均温状态
        privateInfo.temp_Info.GlobalInfo.u8cenTmpStat = 0                     // 中心温状态
        privateInfo.temp_Info.GlobalInfo.f32Distance = test.fDistance         // 距离
        privateInfo.temp_Info.GlobalInfo.refTemp = test.fRefTemp              // 参考温度
        privateInfo.temp_Info.GlobalInfo.emissionRate = test.fEmissionRate    // 发射率
        // The center slot is filled from the measurement's fAvrTmp field, so centerTmp carries the
        // average reading.
        privateInfo.temp_Info.GlobalInfo.centerTmp = convertTemp(TempDisplayConverter.toTemp(test.fAvrTmp, UsbViewerState.displayMode), test.enumTempUnit)     // 中心点温度
        privateInfo.temp_Info.GlobalInfo.maxTmp = convertTemp(TempDisplayConverter.toTemp(test.fMaxTmp, UsbViewerState.displayMode), test.enumTempUnit)         // 最高温
        privateInfo.temp_Info.GlobalInfo.minTmp = convertTemp(TempDisplayConverter.toTemp(test.fMinTmp, UsbViewerState.displayMode), test.enumTempUnit)         // 最低温
        privateInfo.temp_Info.GlobalInfo.diffTmp = 0.0f                       // 最高温与最低温差值
        val tempLog = "configTempInfo:maxTmp ${privateInfo.temp_Info.GlobalInfo.maxTmp} minTmp ${privateInfo.temp_Info.GlobalInfo.minTmp} f32Distance ${privateInfo.temp_Info.GlobalInfo.f32Distance} emissionRate ${privateInfo.temp_Info.GlobalInfo.emissionRate} fMaxTmp ${test.fMaxTmp} fMinTmp ${test.fMinTmp} enumTempUnit ${test.enumTempUnit}"

        // 初始化全局测温点坐标
        for (i in privateInfo.temp_Info.GlobalInfo.points.indices) {
            // Every slot of points gets a new IFR_POINT before any coordinate is written, so slots
            // past index 1 carry only default values.
            privateInfo.temp_Info.GlobalInfo.points[i] = HCUSBCameraSDKBy.IFR_POINT()
        }
        // Only the first two measurement points are copied, so ifrPointArr must hold at least two
        // entries or the array access throws.
        privateInfo.temp_Info.GlobalInfo.points[0].x = test.ifrPointArr[0].x
        privateInfo.temp_Info.GlobalInfo.points[0].y = test.ifrPointArr[0].y
        privateInfo.temp_Info.GlobalInfo.points[1].x = test.ifrPointArr[1].x
        privateInfo.temp_Info.GlobalInfo.points[1].y = test.ifrPointArr[1].y

        // The Upload flags are fixed: freeze and update are off, max and min are shown, average is
        // hidden, zoom is 1 and digital zoom is 100 (1.00x on the ×100 scale).
        privateInfo.temp_Info.Upload.bFreez = 0                                // 温度冻结标志
        privateInfo.temp_Info.Upload.update_enable = 0                     // 更新使能
        privateInfo.temp_Info.Upload.u8TMInfoPosition = 0             // 测温信息位置
        privateInfo.temp_Info.Upload.bShowMaxTemp = 1                      // 显示最高温信息
        privateInfo.temp_Info.Upload.bShowMinTemp = 1                      // 显示最低温信息
        privateInfo.temp_Info.Upload.bShowAvgTemp = 0                      // 不显示平均温信息
        privateInfo.temp_Info.Upload.tmProssMode = 0               // 测温处理模式
        // toByte() keeps 36 as is; a font size above 127 would wrap to a negative byte.
        privateInfo.temp_Info.Upload.fontSize = smallFontSize.toByte()                                  // 温度列表上传数据字体大小
        privateInfo.temp_Info.Upload.version = 0                              // 版本号
        // 温度颜色下发
        privateInfo.temp_Info.Upload.normalRGB = normalColor.toShort()                    // 正常颜色
        // toShort() keeps the low 16 bits, which are the red and green bytes. normalColor 0x00FF0E
        // becomes 0xFF0E (a negative Short), preAlarmColor 0x7368FF becomes 0x68FF, and alarmColor
        // stays 0x00FF.
        privateInfo.temp_Info.Upload.preAlarmRGB = preAlarmColor.toShort()                 // 预警颜色
        privateInfo.temp_Info.Upload.alarmRGB = alarmColor.toShort()                    // 报警颜色
        privateInfo.temp_Info.Upload.presetId = 0                          // 预置点号
        privateInfo.temp_Info.Upload.zoomRatio = 1                    // 缩放倍率
        privateInfo.temp_Info.Upload.digitalZoomRatio = 100              // 数字放大倍率 * 100
        // Same unit mapping as GlobalInfo.tempUnit, so both copies always agree.
        privateInfo.temp_Info.Upload.tempUnit = convertTempUnit(test.enumTempUnit)                   // 温度单位：0摄氏度，1华氏度，2开尔文

        // 测温后数据（区域温度列表）
        val regionNum = privateInfo.temp_Info.Upload.ifrOutcomeList.regionNum
        // The counts are copied as the measurement gives them. The loop below copies every entry
        // of ifrOutcomeInfoArr regardless of these counts.
        regionNum.pointNum = test.pointNum   // 测温点数量
        regionNum.boxNum = test.boxNum     // 测温框数量
        regionNum.lineNum = test.lineNum    // 测温线数量
        regionNum.total = test.total      // 总数量

        // 初始化区域测温数据
        for (i in privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome.indices) {
            // Each outcome slot, its two-point array and its polygon point list are replaced with
            // new instances. Slots the source does not reach keep defaults, and the polygon copy
            // below writes into fresh points.
            privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i] = HCUSBCameraSDKBy.IFR_OUTCOME_INFO()
            for (j in privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i].points.indices) {
                privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i].points[j] =
                    HCUSBCameraSDKBy.IFR_POINT()
            }
            // 多边形初始化
            for (j in privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i].polygon.pointList.indices) {
                privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i].polygon.pointList[j] =
                    HCUSBCameraSDKBy.IFR_POINT()
            }
        }

        // 把 SDK 返回的分区测温结果回填到 Upload 字段
        var kIdCounter = 0
        // The two counters number K and P regions separately in array order. They count every
        // entry of that type, whether or not it is enabled.
        var polygonIdCounter = 0
        // Source and target share index i, so the target ifrOutcome array must be at least as long
        // as ifrOutcomeInfoArr.
        for (i in test.ifrOutcomeInfoArr.indices) {
            val sourceOutcome = test.ifrOutcomeInfoArr[i]
            val targetOutcome = privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[i]

            targetOutcome.enable = sourceOutcome.enable
            // regionId is read from the source field named regionld.
            targetOutcome.regionId = sourceOutcome.regionld
            targetOutcome.u8maxTmpStat = sourceOutcome.u8maxTmpStat
            targetOutcome.u8minTmpStat = sourceOutcome.u8minTmpStat
            targetOutcome.u8avgTmpStat = sourceOutcome.u8avgTmpStat

            targetOutcome.regiontype = sourceOutcome.regiontype
            // isK (region type 1) chooses which value goes into maxTmp below. In fillShowControl
            // it also chooses which rule-around rows show.
            val isK = sourceOutcome.regiontype == 1

            // Example: region types [1, 3, 1, 2] produce K1, P1, K2, L0. Any type other than 1 or
            // 3 is labelled L0.
            val description = when (targetOutcome.regiontype) {
                1 -> {
                    kIdCounter++
                    "K$kIdCounter"
                }
                3 -> {
                    polygonIdCounter++
                    "P$polygonIdCounter"
                }
                else -> {
                    "L0"
                }
            }
            // copyInto with endIndex 2 copies only the first two bytes to offset 0 of the source
            // name, so K10 becomes K1; later bytes keep their old content. The write lands in the
            // stored measurement, which fillShowControl later reads through
            // startsWith("K1"/"K2"/"K3").
            description.toByteArray().copyInto(sourceOutcome.name, 0, 0, 2)
            // The target field receives the source name array, with the new two-byte label.
            targetOutcome.name = sourceOutcome.name

            targetOutcome.emissionRate = sourceOutcome.emissionRate
            // 转换温度，传入正确的温度单位
            targetOutcome.minTmp = convertTemp(TempDisplayConverter.toTemp(sourceOutcome.minTmp, UsbViewerState.displayMode), test.enumTempUnit)
            // For type 1 the source maxTmp is used. For any other type the source minTmp fills
            // maxTmp, so minTmp and maxTmp carry the same reading.
            targetOutcome.maxTmp = convertTemp(TempDisplayConverter.toTemp(if (isK) sourceOutcome.maxTmp else sourceOutcome.minTmp, UsbViewerState.displayMode), test.enumTempUnit)
            targetOutcome.avrTmp = convertTemp(TempDisplayConverter.toTemp(sourceOutcome.avrTmp, UsbViewerState.displayMode), test.enumTempUnit)

            // Only the first two region points are copied; both point arrays need at least two
            // entries.
            targetOutcome.points[0].x = sourceOutcome.points[0].x
            targetOutcome.points[0].y = sourceOutcome.points[0].y
            targetOutcome.points[1].x = sourceOutcome.points[1].x
            targetOutcome.points[1].y = sourceOutcome.points[1].y

            // pointNum is copied unchanged even when recod holds fewer points.
            targetOutcome.polygon.pointNum = sourceOutcome.pointNum
            if (sourceOutcome.pointNum > 0) {
                // Example: pointNum 8 with recod.size 6 copies 6 points while polygon.pointNum
                // stays 8. A pointNum of 0 or less copies none.
                val polygonSize = minOf(sourceOutcome.pointNum, sourceOutcome.recod.size)
                for (j in 0 until polygonSize) {
                    targetOutcome.polygon.pointList[j].x = sourceOutcome.recod[j].x
                    targetOutcome.polygon.pointList[j].y = sourceOutcome.recod[j].y
                }
            }
        }

        // 图层启用标志
        privateInfo.temp_Info.enable[0] = 1
        // Layer flags: indexes 0 and 2 are on and index 1 is off. enableCnt 2 matches the number
        // of flags set to 1.
        privateInfo.temp_Info.enable[1] = 0
        privateInfo.temp_Info.enable[2] = 1
        privateInfo.temp_Info.enableCnt = 2

    }

    /**
     * 填充图层显示控制信息
     * 包含全局图层测温信息显示样式与背景色设置 & 分区温度上传信息颜色配置
     */
    private fun fillShowControl(
        privateInfo: HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO,
        isAlarm: Boolean
    ) {
        // Reads the same measurement as fillTempInfo, including the region names it rewrote, plus
        // the three toggles from displaySettings. Each toggle becomes 1 or 0 and drives both a
        // global text row and the matching global cursor.
        val test = streamTempYuv.ifrRealtimeTmOutcomeUploadInfo
        // showCenter follows the average toggle; it controls the Cen row and the center cursor
        // together.
        val showCenter = if (displaySettings.isShowAvgTemp) 1 else 0
        val showMax = if (displaySettings.isShowMaxTemp) 1 else 0
        val showMin = if (displaySettings.isShowMinTemp) 1 else 0

        // defaultFront holds the three-byte prefix 123 with len 3. It is a single object
        // referenced by every name entry and rule-around row that uses it.
        val defaultFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
        defaultFront.len = 3
        "123".toByteArray().copyInto(defaultFront.buf, 0, 0, 3)

        // 全局测温显示（Global_SC.tempListSC.lefTopSC）
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.bShow = 1
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.bShow = 1
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.temperature_accuracy = 43
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.colorRGBA = preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.fontSize = largeFontSize
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.preBuf = defaultFront
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.background.bShow = 1
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.background.colorRGBA = blackColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.nameSC.background.fAlpha = 0.5f

        // 初始化全局温度控制数组
        for (i in privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC.indices) {
            // Each global top-left row is replaced with a fresh FONT_SHOW_CONTROL at the large
            // font size. Rows 0 to 2 are filled below, so tempSC needs at least three entries; any
            // further rows receive only the font size.
            privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[i] =
                HCUSBCameraSDKBy.FONT_SHOW_CONTROL()
            // 默认字号
            privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[i].fontSize = largeFontSize
        }

        // 温度控制数组索引0：中心温度（Cen 前缀）
        val globalCenterFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
        globalCenterFront.len = 3
        "Cen".toByteArray().copyInto(globalCenterFront.buf, 0, 0, 3)
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].bShow = showCenter.toByte()
        // Accuracy comes from the raw fAvrTmp and the display mode, the same source value that
        // fillTempInfo turned into centerTmp.
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fAvrTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].colorRGBA = normalColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].fontSize = largeFontSize
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].preBuf = globalCenterFront
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].background.colorRGBA =
            blackColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[0].background.fAlpha = 0.5f

        // 温度控制数组索引1：最高温（Max 前缀）
        val globalMaxFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
        globalMaxFront.len = 3
        "Max".toByteArray().copyInto(globalMaxFront.buf, 0, 0, 3)
        // The Max row and the max cursor both follow the max toggle; the row uses preAlarmColor as
        // its text color.
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].bShow = showMax.toByte()
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fMaxTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].colorRGBA = preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].fontSize = largeFontSize
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].preBuf = globalMaxFront
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].background.colorRGBA =
            blackColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[1].background.fAlpha = 0.5f

        // 温度控制数组索引2：最低温（Min 前缀）
        val globalMinFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
        globalMinFront.len = 3
        "Min".toByteArray().copyInto(globalMinFront.buf, 0, 0, 3)
        // The Min row and the min cursor both follow the min toggle and share minColor.
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].bShow = showMin.toByte()
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fMinTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].colorRGBA = minColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].fontSize = largeFontSize
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].preBuf = globalMinFront
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].background.colorRGBA =
            blackColor
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.tempSC[2].background.fAlpha = 0.5f

        // 点位置
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.pos.x = 15
        // y = 66 is also the base slot for region lists when all three global toggles are off (66
        // + 166 × (index − 1)); with any toggle on, regions start lower at 260.
        privateInfo.temp_show.Global_SC.tempListSC.lefTopSC.pos.y = 66


        // In the global rule-around block the name entry is shown, but all three temperature rows
        // below are set to bShow 0.
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.bShow = 1
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.bShow = 1
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.temperature_accuracy = 43
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.colorRGBA = preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.fontSize = largeFontSize
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.preBuf = defaultFront
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.background.colorRGBA =
            preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.nameSC.background.fAlpha = 0.5f

        // Rule-around rows use the small font, unlike the large-font top-left list.
        for (i in privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC.indices) {
            privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[i] =
                HCUSBCameraSDKBy.FONT_SHOW_CONTROL()
            privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[i].fontSize =
                smallFontSize
        }

        // Rows 0 to 2 carry defaultFront instead of Cen/Max/Min prefixes and are hidden; only
        // their accuracy sources differ.
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fAvrTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].colorRGBA = normalColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].preBuf = defaultFront
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].background.colorRGBA =
            preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[0].background.fAlpha = 0.5f

        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fMaxTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].colorRGBA =
            preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].preBuf = defaultFront
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].background.colorRGBA =
            preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[1].background.fAlpha = 0.5f

        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].temperature_accuracy =
            TempDisplayConverter.toAccuracy(test.fMinTmp, UsbViewerState.displayMode)
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].colorRGBA = minColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].preBuf = defaultFront
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].background.bShow = 0
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].background.colorRGBA =
            preAlarmColor
        privateInfo.temp_show.Global_SC.tempListSC.ruleAroundSC.tempSC[2].background.fAlpha = 0.5f

        // ===== 点显示控制 =====
        // 全局光标显示控制（Global_SC.cursorSC）
        for (i in privateInfo.temp_show.Global_SC.cursorSC.indices) {
            // Fresh cursor entries. Indexes 0 to 2 are set below, so cursorSC needs at least three
            // entries.
            privateInfo.temp_show.Global_SC.cursorSC[i] = HCUSBCameraSDKBy.SHAPE_SHOW_CONTROL()
        }

        // 中心点（索引0），跟随平均温显示开关
        privateInfo.temp_show.Global_SC.cursorSC[0].bShow = showCenter.toByte()
        // All three global cursors use type 1 and size 1; only color and visibility differ between
        // them.
        privateInfo.temp_show.Global_SC.cursorSC[0].colorRGBA = normalColor
        privateInfo.temp_show.Global_SC.cursorSC[0].type = 1
        privateInfo.temp_show.Global_SC.cursorSC[0].size = 1

        // 最高温点（索引1），跟随最高温显示开关
        privateInfo.temp_show.Global_SC.cursorSC[1].bShow = showMax.toByte()
        privateInfo.temp_show.Global_SC.cursorSC[1].colorRGBA = preAlarmColor
        privateInfo.temp_show.Global_SC.cursorSC[1].type = 1
        privateInfo.temp_show.Global_SC.cursorSC[1].size = 1

        // 最低温点（索引2），跟随最低温显示开关
        privateInfo.temp_show.Global_SC.cursorSC[2].bShow = showMin.toByte()
        privateInfo.temp_show.Global_SC.cursorSC[2].colorRGBA = minColor
        privateInfo.temp_show.Global_SC.cursorSC[2].type = 1
        privateInfo.temp_show.Global_SC.cursorSC[2].size = 1

        // ===== 分区测温（Upload_SC.ifrOutcomeList_SC） =====
        val ifrOutcomeInfoArr = test.ifrOutcomeInfoArr

        // 区域数量
        privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.regionNum = 3

        // 初始化并填充分区数据
        for (i in privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC.indices) {
            // The loop runs over the display array and indexes ifrOutcomeInfoArr with the same i,
            // so the measurement must hold at least as many region entries as ifrOutcome_SC.
            // regionNum above is a fixed 3, independent of the measurement's counts.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i] =
                HCUSBCameraSDKBy.IFR_OUTCOME_INFO_SHOW_CONTROL()

            val sourceOutcome = ifrOutcomeInfoArr[i]
            val isK = sourceOutcome.regiontype == 1
            // Only type-1 regions get their top-left list and both cursors shown. Other types show
            // the rule-around rows and the rule outline.
            val showCurrentRegion = when (sourceOutcome.regiontype) {
                1 -> 1
                else -> 0
            }
            // regionColor stays white unless the K1 alarm check below switches it. It colors the
            // rule-around name entry and the rule outline.
            var regionColor = whiteColor

            // regionIndex maps names starting K1, K2 and K3 to 1, 2 and 3, and anything else to 0.
            // It only picks the vertical slot of the top-left list. Because fillTempInfo truncates
            // labels, a region labelled K10 also matches K1 here.
            val regionIndex = when {
                String(sourceOutcome.name).startsWith("K1") -> {
                    // The threshold is read per serial number as a string and computed as value /
                    // 10 − 100. The default 1800 gives 80, and a stored 1250 gives 25. A stored
                    // value that is not a number makes toFloat throw NumberFormatException.
                    val alarmValue =
                        MmkvUtils.getString(UsbViewerState.moduleInfo.serialNumber + "_alarm", "1800")
                            .toFloat() / 10 - 100
                    // 开启报警且最高温超过阈值时使用报警颜色
                    if (MmkvUtils.getBoolean(UsbViewerState.moduleInfo.serialNumber + "_alarmKey", false) &&
                        sourceOutcome.maxTmp > alarmValue
                    ) {
                        // Applied only when the per-serial _alarmKey flag is true and the source
                        // maxTmp, taken before toTemp and convertTemp, is strictly above the
                        // threshold. Only the K1 branch runs this check.
                        regionColor = alarmColor
                    }
                    1
                }
                String(sourceOutcome.name).startsWith("K2") -> 2
                String(sourceOutcome.name).startsWith("K3") -> 3
                else -> 0
            }

            // Top-left list visibility follows showCurrentRegion, so it is shown for type-1
            // regions only.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.bShow =
                showCurrentRegion.toByte()


            // Every region's top-left name entry is shown in yellow with defaultFront and no
            // background.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.bShow =
                1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.temperature_accuracy =
                43
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.colorRGBA =
                yellowColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.fontSize =
                smallFontSize

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.preBuf =
                defaultFront

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.background.bShow =
                0
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.background.colorRGBA =
                blackColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.nameSC.background.fAlpha =
                0.5f

            // All top-left rows are shown in yellow at the small font. Rows 1 to 3 then get a
            // prefix and an accuracy, so tempSC needs at least four entries; row 0 is shown but
            // gets no prefix or accuracy here.
            for (j in privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC.indices) {
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j] =
                    HCUSBCameraSDKBy.FONT_SHOW_CONTROL()
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].bShow =
                    1
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].colorRGBA =
                    yellowColor
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].fontSize =
                    smallFontSize
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].background.bShow =
                    0
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].background.colorRGBA =
                    blackColor
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[j].background.fAlpha =
                    0.5f
            }

            // 分区温度前缀：索引1 Max，索引2 Min，索引3 Avg
            val maxFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
            // Each region gets its own Max, Min and Avg prefix buffers, each holding three bytes
            // with len 3.
            maxFront.len = 3
            "Max".toByteArray().copyInto(maxFront.buf, 0, 0, 3)
            val minFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
            minFront.len = 3
            "Min".toByteArray().copyInto(minFront.buf, 0, 0, 3)
            val avgFront = HCUSBCameraSDKBy.FONT_PRE_BUF()
            avgFront.len = 3
            "Avg".toByteArray().copyInto(avgFront.buf, 0, 0, 3)

            // Each region row's accuracy comes from the raw source value and the current display
            // mode.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[1].temperature_accuracy =
                TempDisplayConverter.toAccuracy(sourceOutcome.maxTmp, UsbViewerState.displayMode)
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[1].preBuf =
                maxFront
            //Min温度，最低温
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[2].temperature_accuracy =
                TempDisplayConverter.toAccuracy(sourceOutcome.minTmp, UsbViewerState.displayMode)
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[2].preBuf =
                minFront
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[3].temperature_accuracy =
                TempDisplayConverter.toAccuracy(sourceOutcome.avrTmp, UsbViewerState.displayMode)
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.tempSC[3].preBuf =
                avgFront

            // The rule-around block is shown for every region. Its name entry takes regionColor,
            // so a K1 region in alarm shows its name in alarmColor.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.bShow =
                1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.bShow =
                1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.temperature_accuracy =
                43
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.colorRGBA =
                regionColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.fontSize =
                smallFontSize

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.preBuf =
                defaultFront

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.background.bShow =
                0
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.background.colorRGBA =
                whiteColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.nameSC.background.fAlpha =
                0.5f

            // Rule-around rows are shown only for regions that are not type 1, all with
            // defaultFront and white text.
            for (j in privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC.indices) {
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j] =
                    HCUSBCameraSDKBy.FONT_SHOW_CONTROL()
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].bShow =
                    if (isK) 0 else 1
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].colorRGBA =
                    whiteColor
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].fontSize =
                    smallFontSize
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].preBuf =
                    defaultFront
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].background.bShow =
                    0
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].background.colorRGBA =
                    blackColor
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[j].background.fAlpha =
                    0.5f
            }
            // Row 1 uses maxTmp for K regions and minTmp otherwise, mirroring the choice made for
            // maxTmp in fillTempInfo.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[1].temperature_accuracy =
                TempDisplayConverter.toAccuracy(
                    if (isK) sourceOutcome.maxTmp else sourceOutcome.minTmp,
                    UsbViewerState.displayMode
                )
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[2].temperature_accuracy =
                TempDisplayConverter.toAccuracy(sourceOutcome.minTmp, UsbViewerState.displayMode)

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.tempSC[3].temperature_accuracy =
                TempDisplayConverter.toAccuracy(sourceOutcome.avrTmp, UsbViewerState.displayMode)

            // 分区信息放在左上角；显示全局温度时整体下移
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.pos.x =
                15
            // With any global toggle on: K1 at 260, K2 at 426, K3 at 592. With all toggles off:
            // 66, 232 and 398. Names mapped to regionIndex 0, such as K4 or P1, get 94 or −100.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.lefTopSC.pos.y =
                if (displaySettings.isShowAvgTemp || displaySettings.isShowMaxTemp || displaySettings.isShowMinTemp) {
                    260 + 166 * (regionIndex - 1)
                } else {
                    66 + 166 * (regionIndex - 1)
                }



            // 规则信息坐标
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.pos.x =
                240
            // Every region's rule-around block is placed at the same fixed point (240, 240).
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].tempListSC.ruleAroundSC.pos.y =
                240

            // 分区光标显示控制
            for (j in privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC.indices) {
                // Fresh cursor entries. Indexes 0 and 1 are set below, so cursorSC needs at least
                // two entries.
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[j] =
                    HCUSBCameraSDKBy.SHAPE_SHOW_CONTROL()
            }

            // 光标索引0，跟随分区显示开关
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[0].bShow = showCurrentRegion.toByte()
            // Cursor 0 uses preAlarmColor and cursor 1 uses minColor; both are visible only for
            // type-1 regions.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[0].colorRGBA = preAlarmColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[0].type = 1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[0].size = 1

            // 光标索引1，跟随分区显示开关
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[1].bShow = showCurrentRegion.toByte()
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[1].colorRGBA = minColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[1].type = 1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].cursorSC[1].size = 1

            // The rule outline is shown for every region at size 3, in regionColor.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].ruleSC.bShow = 1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].ruleSC.colorRGBA =
                regionColor
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].ruleSC.type =
                1
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[i].ruleSC.size = 3
        }
    }

    /**
     * Takes the SDK unit code (enumTempUnit), not the firmware code. Code 1 and any unknown code
     * return temp unchanged. With code 2, 20 °C becomes 68 by the standard Fahrenheit formula.
     */
    private fun convertTemp(temp: Float, unit: Int): Float {
        return when (unit) {
            2 -> TemperatureConverter.celsiusToFahrenheit(temp)  // 华氏度
            3 -> TemperatureConverter.celsiusToKelvin(temp)  // 开尔文
            else -> temp  // 摄氏度或其他，不转换
        }
    }


    // SDK USB_THERMAL_STREAM_TEMP_YUV.enumTempUnit：1=C, 2=F, 3=K。
    // 固件 tempUnit：0=摄氏度, 1=华氏度, 2=开尔文。
    private fun convertTempUnit(unit: Int): Int {
        // Codes outside 1 to 3 pass through unchanged: 0 stays 0 and 5 stays 5.
        return when (unit) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> unit
        }
    }

    /**
     * Stores the reference itself. The next build reads it and rewrites the name bytes of its
     * region entries.
     */
    fun setStreamTempYuv(data: IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV) {
        streamTempYuv = data
    }

    fun setDisplaySettings(settings: ThermometryBasic) {
        // Replaces the three toggles that fillShowControl reads; the change shows from the next
        // build on.
        displaySettings = settings
    }

    private fun packRgb(r: Int, g: Int, b: Int): Int {
        // Channels are ORed without masking, so each must be 0 to 255; a larger value spills into
        // the next channel's byte.
        return r or (g shl 8) or (b shl 16)
    }
}
