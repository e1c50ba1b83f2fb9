/*
 * Wraps the native USB camera SDK, reached through JavaInterface and, for one streaming path, the
 * JNA binding JALNOZA, in one stateful object that converts between SDK structs and the module's
 * bean classes. openUsbDevice runs setup: it initialises the SDK once, counts devices, enumerates
 * them into a preallocated list, logs out any earlier session and logs in to the first device.
 * That login stores a userId that the device methods pass to the SDK. Streaming stores a channel
 * for USB_StopChannel, and USB_Upgrade stores an upgradeChannel for the state query and the handle
 * close.
 */
package com.dalsabex.f2module

import android.content.Context
import android.graphics.Point
import android.os.Environment
import android.util.Size
import com.jalnoza.Interface.FStreamCallBack
import com.jalnoza.Interface.JavaInterface
import com.jalnoza.Interface.USB_DEVICE_INFO
import com.jalnoza.Interface.USB_DEVICE_REG_RES
import com.jalnoza.Interface.USB_FRAME_INFO
import com.jalnoza.Interface.USB_IMAGE_BRIGHTNESS
import com.jalnoza.Interface.USB_IMAGE_CONTRAST
import com.jalnoza.Interface.USB_IMAGE_ENHANCEMENT
import com.jalnoza.Interface.USB_IMAGE_VIDEO_ADJUST
import com.jalnoza.Interface.USB_JPEGPIC_WITH_APPENDDATA
import com.jalnoza.Interface.USB_P2P_PARAM
import com.jalnoza.Interface.USB_ROI_MAX_TEMPERATURE_SEARCH
import com.jalnoza.Interface.USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT
import com.jalnoza.Interface.USB_STREAM_CALLBACK_PARAM
import com.jalnoza.Interface.USB_SYSTEM_DEVICE_INFO
import com.jalnoza.Interface.USB_SYSTEM_HARDWARE_SERVER
import com.jalnoza.Interface.USB_SYSTEM_LOCALTIME
import com.jalnoza.Interface.USB_THERMAL_STREAM_PARAM
import com.jalnoza.Interface.USB_THERMOMETRY_BASIC_PARAM
import com.jalnoza.Interface.USB_THERMOMETRY_CALIBRATION_FILE
import com.jalnoza.Interface.USB_THERMOMETRY_EXPERT_REGIONS
import com.jalnoza.Interface.USB_THERMOMETRY_MODE
import com.jalnoza.Interface.USB_THERMOMETRY_REGIONS
import com.jalnoza.Interface.USB_UPGRADE_INFO
import com.jalnoza.Interface.USB_UPGRADE_STATE_INFO
import com.jalnoza.Interface.USB_USER_LOGIN_INFO
import com.jalnoza.Interface.USB_VIDEO_PARAM
import com.jalnoza.jna.JALNOZA
import com.jalnoza.jna.JALNOZAByJNA
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.SystemHardwareServerBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionBean
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.sun.jna.Pointer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object F2UsbModuleHelper {
    private val TAG: String = "F2USBDeviceHelper"

    /**
     * Guards USB_Init inside openUsbDevice. It is set after USB_Init succeeds there, and cleared
     * there only when USB_Cleanup succeeds after a failed login. Calling USB_Init or USB_Cleanup
     * directly leaves it unchanged.
     */
    private var sdkInited: Boolean = false
    /**
     * A value of -1 means no session. USB_Login overwrites it with whatever the SDK returns,
     * including -1 on failure. A successful USB_Logout or resetUserId puts it back to -1.
     * openUsbDevice logs out first whenever it holds anything else. Device calls made while it is
     * -1 still pass -1 to the SDK.
     */
    private var userId: Int = -1
    /**
     * Holds the stream handle returned by USB_StartStreamCallback or USB_StartStreamCallbackJNA,
     * and USB_StopChannel passes it back. It keeps its last value after the stream is stopped, and
     * it is -1 after a failed start.
     */
    private var channel: Int = -1
    /**
     * Set by USB_Upgrade, then read by USB_GetUpgradeState while the upgrade runs and by
     * USB_CloseUpgradeHandle at the end. Those two calls use whatever value the last USB_Upgrade
     * left, including -1 after a failed start.
     */
    private var upgradeChannel: Int = -1
    /**
     * Holds a fixed pool of device structs that USB_EnumDevices hands to the SDK and openUsbDevice
     * reads from. The list never grows or shrinks after init.
     */
    private val deviceInfoList: MutableList<USB_DEVICE_INFO> = mutableListOf()

    init {
        deviceInfoList.clear()
        // Creates 128 empty structs up front so that enumeration can pass the SDK an array of
        // existing objects to fill. openUsbDevice then logs in with element 0 of this same list.
        for (index in 0 until 128) {
            deviceInfoList.add(USB_DEVICE_INFO())
        }
    }

    // Strips leading and trailing control characters (below 0x20) from SDK strings
    private fun trimString(src: String): String {
        var start = 0
        var end = src.length - 1
        var flag = false
        while (start <= end) {
            val ret = src[if (flag) end else start].code < 0x20
            if (!flag) {
                if (!ret) {
                    flag = true
                } else {
                    start++
                }
            } else {
                if (ret) {
                    end--
                } else {
                    break
                }
            }
        }

        // If every character is below 0x20, start runs past end with flag still false, and the
        // result is empty. An empty input starts with start 0 and end -1, which also yields an
        // empty string, so no exception is thrown.
        return src.subSequence(start, end + 1).toString()
    }

    /**
     * Releases the SDK and returns its result unchanged. openUsbDevice calls this after a failed
     * login and clears sdkInited only when it returns true; a failed cleanup leaves the flag set,
     * so the next openUsbDevice skips USB_Init.
     */
    fun USB_Cleanup(): Boolean {
        val success = JavaInterface.getInstance().USB_Cleanup()
        if (!success) {

            "USB_Init failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Closes the handle opened by USB_Upgrade, using the stored upgradeChannel. The field is not
     * reset afterwards, so a later USB_GetUpgradeState call still queries the closed handle.
     */
    fun USB_CloseUpgradeHandle(): Boolean {
        val success = JavaInterface.getInstance().USB_CloseUpgradeHandle(upgradeChannel)
        if (!success) {
            "USB_CloseUpgradeHandle failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * deviceCount normally comes from USB_GetDeviceCount via openUsbDevice. toTypedArray copies
     * references to the same 128 struct objects rather than cloning them. So whatever the SDK
     * writes into the array elements is visible through deviceInfoList, which is what
     * openUsbDevice relies on when it reads element 0 afterwards.
     */
    fun USB_EnumDevices(deviceCount: Int): Boolean {
        val deviceInfoArray = deviceInfoList.toTypedArray()
        val success = JavaInterface.getInstance().USB_EnumDevices(deviceCount, deviceInfoArray)
        if (success) {
            // On success, only the first deviceCount entries are visited, and only to build the
            // per-device description strings. Nothing here changes the list or the return value.
            for (index in 0 until deviceCount) {
                val deviceInfo = deviceInfoArray[index]
                "USB_EnumDevices dwIndex:${deviceInfo.dwIndex} dwVID:${deviceInfo.dwVID} dwPID:${deviceInfo.dwPID} szManufacturer:${deviceInfo.szManufacturer} szDeviceName:${deviceInfo.szDeviceName} szSerialNumber:${deviceInfo.szSerialNumber} byHaveAudio:${deviceInfo.byHaveAudio}"
            }
        } else {
            "USB_EnumDevices failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    fun USB_GetCommandState(context: Context) {
    }

    /**
     * Returns the SDK count as is. openUsbDevice treats 0 or any negative value as no device and
     * stops before enumeration and login.
     */
    fun USB_GetDeviceCount(context: Context): Int {
        val deviceCount = JavaInterface.getInstance().USB_GetDeviceCount(context)
        if (deviceCount > 0) {
            "USB_GetDeviceCount Success! deviceCount is :$deviceCount"
        } else {
            "USB_GetDeviceCount failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return deviceCount
    }

    /**
     * Reads the current brightness into a fresh struct and returns its dwBrightness, or -1 when
     * the SDK call fails. USB_SetImageBrightNess writes the same struct field.
     */
    fun USB_GetImageBrightNess(): Int {
        val imageBrightness = USB_IMAGE_BRIGHTNESS()
        return if (JavaInterface.getInstance().USB_GetImageBrightNess(userId, imageBrightness)) {
            "USB_SetImageBrightNess Success!  byNoiseReduceMode:${imageBrightness.dwBrightness}"
            imageBrightness.dwBrightness
        } else {
            "USB_SetImageBrightNess failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            -1
        }
    }

    /**
     * Mirrors USB_GetImageBrightNess for contrast: it returns dwContrast on success and -1 on
     * failure. USB_SetImageContrast writes the same field.
     */
    fun USB_GetImageContrast(): Int {
        val imageContrast = USB_IMAGE_CONTRAST()
        return if (JavaInterface.getInstance().USB_GetImageContrast(userId, imageContrast)) {
            "USB_GetImageContrast Success!  byNoiseReduceMode:${imageContrast.dwContrast}"
            imageContrast.dwContrast
        } else {
            "USB_GetImageContrast failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            -1
        }
    }

    /**
     * Copies only palette, bird-watching, highlight mode, wide-temperature and AGC values into the
     * bean. These are the same fields USB_SetImageEnhancement takes from a bean; the
     * noise-reduction, detail, highlight-level and hook-edge values read here are left out. On
     * failure the bean comes back with its constructor defaults and no error is signalled.
     */
    fun USB_GetImageEnhancement(): ImageEnhancementBean {
        val imageEnhancement = USB_IMAGE_ENHANCEMENT()
        val imageEnhancementBean = ImageEnhancementBean()
        val success = JavaInterface.getInstance().USB_GetImageEnhancement(userId, imageEnhancement)
        if (success) {
            // Byte.toInt sign-extends, so a device byte above 127 arrives as a negative Int. For
            // example, 0xFF becomes -1 in the bean. The same applies to every toInt on a byte
            // field in this object.
            imageEnhancementBean.paletteMode = imageEnhancement.byPaletteMode.toInt()
            imageEnhancementBean.birdWatchingMode = imageEnhancement.byBirdWatchingMode.toInt()
            imageEnhancementBean.highLightMode = imageEnhancement.byHighLightMode.toInt()
            // Only exactly 1 counts as enabled; 0, 2 or any other byte value reads as false.
            imageEnhancementBean.wideTemperatureEnable =
                imageEnhancement.byWideTemperatureMode.toInt() == 1
            imageEnhancementBean.wideTemperatureUp = imageEnhancement.dwWideTemperatureUpThreshold
            imageEnhancementBean.wideTemperatureDown =
                imageEnhancement.dwWideTemperatureDownThreshold
            imageEnhancementBean.wideTemperatureWork = imageEnhancement.byWideTemperatureWork.toInt()
            imageEnhancementBean.ispAgcMode = imageEnhancement.byIspAgcMode.toInt()
            "USB_GetImageEnhancement Success!  byNoiseReduceMode:${imageEnhancement.byNoiseReduceMode} dwGeneralLevel:${imageEnhancement.dwGeneralLevel} dwFrameNoiseReduceLevel:${imageEnhancement.dwFrameNoiseReduceLevel} dwInterFrameNoiseReduceLevel:${imageEnhancement.dwInterFrameNoiseReduceLevel} byPaletteMode:${imageEnhancement.byPaletteMode} byLSEDetailEnabled:${imageEnhancement.byLSEDetailEnabled} dwLSEDetailLevel:${imageEnhancement.dwLSEDetailLevel} byBirdWatchingMode:${imageEnhancement.byBirdWatchingMode} byHighLightMode:${imageEnhancement.byHighLightMode} byHighLightLevel:${imageEnhancement.byHighLightLevel} byHookEdgeMode:${imageEnhancement.byHookEdgeMode} byHookEdgeLevel:${imageEnhancement.byHookEdgeLevel} byWideTemperatureMode:${imageEnhancement.byWideTemperatureMode} dwWideTemperatureUpThreshold:${imageEnhancement.dwWideTemperatureUpThreshold} dwWideTemperatureDownThreshold:${imageEnhancement.dwWideTemperatureDownThreshold} byWideTemperatureWork:${imageEnhancement.byWideTemperatureWork} byIspAgcMode:${imageEnhancement.byIspAgcMode}"
        } else {
            "USB_GetImageEnhancement failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return imageEnhancementBean
    }

    /**
     * Fills flip style, corridor and zoom, then replaces the two nested beans with ones built from
     * the cursor and bad-pixel fields. byPowerLineFrequencyMode is read but not copied, because
     * the setter always writes 1 for it. On failure the bean is returned untouched.
     */
    fun USB_GetImageVideoAdjust(): ImageVideoAdjustBean {
        val adjustBean = ImageVideoAdjustBean()
        val IppVideoAdjust = USB_IMAGE_VIDEO_ADJUST()
        val success =
            JavaInterface.getInstance().USB_GetImageVideoAdjust(userId, IppVideoAdjust)
        if (success) {
            adjustBean.imageFlipStyle = IppVideoAdjust.byImageFlipStyle.toInt()
            adjustBean.corridor = IppVideoAdjust.byCorridor.toInt()
            adjustBean.digitalZoom = IppVideoAdjust.byDigitalZoom.toInt()

            // The sight cursor becomes an enable flag plus a Point whose x and y come from
            // dwCursorPointX and dwCursorPointY. USB_SetImageVideoAdjust unpacks the same Point
            // back into those two fields.
            adjustBean.sightCursorBean = ImageVideoAdjustBean.SightCursorBean(
                IppVideoAdjust.byCursor.toInt(), Point(
                    IppVideoAdjust.dwCursorPointX,
                    IppVideoAdjust.dwCursorPointY
                )
            )

            // The bad-pixel bean takes the enable flag, shift mode, a Point built from the
            // bad-cursor coordinates, the four shift values and the delete flag, in that order.
            // The setter reads them back by name.
            adjustBean.badPointBean = ImageVideoAdjustBean.BadPointBean(
                IppVideoAdjust.byBadPointCursor.toInt(),
                IppVideoAdjust.byBadPointCursorShiftMode.toInt(),
                Point(IppVideoAdjust.dwBadCursorPointX, IppVideoAdjust.dwBadCursorPointY),
                IppVideoAdjust.byPointXShiftLeft.toInt(),
                IppVideoAdjust.byPointXShiftRight.toInt(),
                IppVideoAdjust.byPointYShiftUp.toInt(),
                IppVideoAdjust.byPointYShiftDown.toInt(),
                IppVideoAdjust.byDeleteBadPoint.toInt()
            )
            "USB_GetImageVideoAdjust Success!  byImageFlipStyle:${IppVideoAdjust.byImageFlipStyle} byPowerLineFrequencyMode:${IppVideoAdjust.byPowerLineFrequencyMode} byCorridor:${IppVideoAdjust.byCorridor} byDigitalZoom:${IppVideoAdjust.byDigitalZoom} byCursor:${IppVideoAdjust.byCursor} byBadPointCursor:${IppVideoAdjust.byBadPointCursor} byBadPointCursorShiftMode:${IppVideoAdjust.byBadPointCursorShiftMode} dwCursorPointX:${IppVideoAdjust.dwCursorPointX} dwCursorPointY:${IppVideoAdjust.dwCursorPointY} dwBadCursorPointX:${IppVideoAdjust.dwBadCursorPointX} dwBadCursorPointY:${IppVideoAdjust.dwBadCursorPointY} byPointXShiftLeft:${IppVideoAdjust.byPointXShiftLeft} byPointXShiftRight:${IppVideoAdjust.byPointXShiftRight} byPointYShiftUp:${IppVideoAdjust.byPointYShiftUp} byPointYShiftDown:${IppVideoAdjust.byPointYShiftDown} byDeleteBadPoint:${IppVideoAdjust.byDeleteBadPoint}"
        } else {
            "USB_GetImageVideoAdjust failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return adjustBean
    }

    /**
     * Fetches a JPEG plus appended P2P data in one SDK call and, on success, dumps each buffer to
     * its own file under /mnt/sdcard/sdklog. Only the SDK outcome is reported to the caller.
     */
    fun USB_GetJpegpicWithAppendData(): Boolean {
        val USB_JPEGPIC_WITH_APPENDDATA = USB_JPEGPIC_WITH_APPENDDATA()

        val success =
            JavaInterface.getInstance().USB_GetJpegpicWithAppendData(userId, USB_JPEGPIC_WITH_APPENDDATA)
        if (success) {
            "USB_GetJpegpicWithAppendData Success!  dwJpegPicLen:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicLen} dwJpegPicWidth:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicWidth} dwJpegPicHeight:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicHeight} dwP2pDataLen:${USB_JPEGPIC_WITH_APPENDDATA.dwP2pDataLen} byIsFreezedata:${USB_JPEGPIC_WITH_APPENDDATA.byIsFreezedata} byTemperatureDataLength:${USB_JPEGPIC_WITH_APPENDDATA.byTemperatureDataLength} dwScale:${USB_JPEGPIC_WITH_APPENDDATA.dwScale} iOffset:${USB_JPEGPIC_WITH_APPENDDATA.iOffset}"
            var fileOutputStream: FileOutputStream? = null
            // The pattern uses "hh", a 12-hour hour with no AM/PM marker. Captures at 13:05:09 and
            // 01:05:09 on the same day therefore both produce "...-01:05:09". Because
            // FileOutputStream truncates an existing file, the later capture replaces the earlier
            // one.
            val p2pTimestamp = SimpleDateFormat("yyyy-MM-dd-hh:mm:ss").format(Date())
            try {
                // If the directory is missing, FileNotFoundException is caught here and the stream
                // stays null. The write below is then skipped.
                fileOutputStream = FileOutputStream("/mnt/sdcard/sdklog/" + p2pTimestamp + "_p2p" + ".bin")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                // Writes exactly dwP2pDataLen bytes from the start of byP2pData; the SDK-reported
                // length decides how much of the buffer lands in the .bin file. The safe call
                // skips the write and close entirely when opening failed.
                fileOutputStream?.write(
                    USB_JPEGPIC_WITH_APPENDDATA.byP2pData, 0, USB_JPEGPIC_WITH_APPENDDATA.dwP2pDataLen
                )
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var jpegOutputStream: FileOutputStream? = null
            // A second timestamp is taken here. The _jpeg.jpg and _p2p.bin names normally share a
            // prefix, but they differ by one second if the clock ticks between the two format
            // calls.
            val jpegTimestamp = SimpleDateFormat("yyyy-MM-dd-hh:mm:ss").format(Date())
            try {
                jpegOutputStream = FileOutputStream("/mnt/sdcard/sdklog/" + jpegTimestamp + "_jpeg" + ".jpg")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                // dwJpegPicLen bytes of byJpegPic are written, so the file holds just the encoded
                // image and not the unused tail of the buffer.
                jpegOutputStream?.write(
                    USB_JPEGPIC_WITH_APPENDDATA.byJpegPic, 0, USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicLen
                )
                jpegOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // True means only that the SDK call succeeded. File errors are printed and swallowed,
            // so either file may be missing even when this returns true.
            return true
        } else {
            "USB_GetJpegpicWithAppendData failed! error:${JavaInterface.getInstance().USB_GetLastError()} dwJpegPicLen:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicLen} dwJpegPicWidth:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicWidth} dwJpegPicHeight:${USB_JPEGPIC_WITH_APPENDDATA.dwJpegPicHeight} dwP2pDataLen:${USB_JPEGPIC_WITH_APPENDDATA.dwP2pDataLen} byIsFreezedata:${USB_JPEGPIC_WITH_APPENDDATA.byIsFreezedata} byTemperatureDataLength:${USB_JPEGPIC_WITH_APPENDDATA.byTemperatureDataLength} dwScale:${USB_JPEGPIC_WITH_APPENDDATA.dwScale} iOffset:${USB_JPEGPIC_WITH_APPENDDATA.iOffset}"
        }
        return false
    }

    /**
     * Returns only whether the read worked. The byJpegPicEnabled value that USB_SetP2pParam sets
     * to 1 is read into the struct, but it is not passed back to the caller.
     */
    fun USB_GetP2pParam(): Boolean {
        val USB_P2P_PARAM = USB_P2P_PARAM()
        val success = JavaInterface.getInstance().USB_GetP2pParam(userId, USB_P2P_PARAM)
        if (success) {
            "USB_GetP2pParam Success!  byJpegPicEnabled:${USB_P2P_PARAM.byJpegPicEnabled}"
        } else {
            "USB_GetP2pParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Runs a maximum-temperature search over one hard-coded region, with JPEG output and both
     * overlays switched on. The region has ID 1, is enabled, and has x, y, width and height of 250
     * and distance 50. The caller cannot choose the region. The method returns false when the SDK
     * call fails and true otherwise, whatever happens to the saved image.
     */
    fun USB_GetROITemperatureSearch(): Boolean {
        val USB_ROI_MAX_TEMPERATURE_SEARCH = USB_ROI_MAX_TEMPERATURE_SEARCH()
        USB_ROI_MAX_TEMPERATURE_SEARCH.byJpegPicEnabled = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.byMaxTemperatureOverlay = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.byRegionsOverlay = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.byROIRegionNum = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].byROIRegionID = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].byROIRegionEnabled = 1
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].dwROIRegionX = 250
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].dwROIRegionY = 250
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].dwROIRegionHeight = 250
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].dwROIRegionWidth = 250
        USB_ROI_MAX_TEMPERATURE_SEARCH.struThermalROIRegion[0].dwDistance = 50

        var USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT =
            USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT()
        // dwJpegPicLen is filled in before the call. After a successful call, the value the struct
        // then holds is the byte count written to the _ROI.jpg file below.
        USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwJpegPicLen = 204800
        val success = JavaInterface.getInstance().USB_GetROITemperatureSearch(
            userId,
            USB_ROI_MAX_TEMPERATURE_SEARCH,
            USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT
        )
        if (success) {
            "struROITemperatureSearchResult Success!  dwMaxP2PTemperature:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwMaxP2PTemperature} dwVisibleP2PMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwVisibleP2PMaxTemperaturePointX} dwVisibleP2PMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwVisibleP2PMaxTemperaturePointY} dwThermalP2PMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwThermalP2PMaxTemperaturePointX} dwThermalP2PMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwThermalP2PMaxTemperaturePointY} byROIRegionNum:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.byROIRegionNum} dwJpegPicLen:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwJpegPicLen}"
            // Result regions are walked using the returned byROIRegionNum, not the single region
            // requested, so any count the SDK reports is iterated over.
            for (i in 0 until USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.byROIRegionNum) {
                "$i byROIRegionID:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].byROIRegionID} dwMaxROIRegionTemperature:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwMaxROIRegionTemperature} dwVisibleROIRegionMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwVisibleROIRegionMaxTemperaturePointX} dwVisibleROIRegionMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwVisibleROIRegionMaxTemperaturePointY} dwThermalROIRegionMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwThermalROIRegionMaxTemperaturePointX} dwThermalROIRegionMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwThermalROIRegionMaxTemperaturePointY}"
            }
            var fileOutputStream: FileOutputStream? = null
            val roiTimestamp = SimpleDateFormat("yyyy-MM-dd-hh:mm:ss").format(Date())
            try {
                // The same 12-hour "hh" timestamp naming as in USB_GetJpegpicWithAppendData
                // applies, and a missing directory likewise leaves the stream null and the write
                // skipped.
                fileOutputStream = FileOutputStream("/mnt/sdcard/sdklog/" + roiTimestamp + "_ROI.jpg")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                // Writes dwJpegPicLen bytes of byJpegPic taken from the result struct, not from
                // the request struct.
                fileOutputStream?.write(
                    USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.byJpegPic,
                    0,
                    USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwJpegPicLen
                )
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            "struROITemperatureSearchResult failed! error:${JavaInterface.getInstance().USB_GetLastError()} dwMaxP2PTemperature:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwMaxP2PTemperature} dwVisibleP2PMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwVisibleP2PMaxTemperaturePointX} dwVisibleP2PMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwVisibleP2PMaxTemperaturePointY} dwThermalP2PMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwThermalP2PMaxTemperaturePointX} dwThermalP2PMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwThermalP2PMaxTemperaturePointY} byROIRegionNum:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.byROIRegionNum} dwJpegPicLen:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.dwJpegPicLen}"
            // On failure the region loop still runs over whatever byROIRegionNum the struct holds,
            // which is the struct's initial value unless the SDK wrote to it.
            for (i in 0 until USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.byROIRegionNum) {
                "$i byROIRegionID:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].byROIRegionID} dwMaxROIRegionTemperature:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwMaxROIRegionTemperature} dwVisibleROIRegionMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwVisibleROIRegionMaxTemperaturePointX} dwVisibleROIRegionMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwVisibleROIRegionMaxTemperaturePointY} dwThermalROIRegionMaxTemperaturePointX:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwThermalROIRegionMaxTemperaturePointX} dwThermalROIRegionMaxTemperaturePointY:${USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT.struThermalROIRegionInfo[i].dwThermalROIRegionMaxTemperaturePointY}"
            }
            return false
        }
        return true
    }

    /**
     * The SDK returns the version as an Int, and "%08x" renders it as eight lowercase hex digits
     * with zero padding. For example, 0x01020304 gives "01020304". A negative Int prints as its
     * two's-complement bits, so -1 gives "ffffffff".
     */
    fun USB_GetSDKVersion(): String {
        val version = JavaInterface.getInstance().USB_GetSDKVersion()
        var strVersion = String.format("%08x", version)
        "USB_GetSDKVersion Success! :$strVersion"
        return strVersion
    }

    /**
     * Returns null when the SDK call fails and a filled UsbModuleInfo otherwise. Every string
     * taken from the struct goes through trimString first, and devType is always set to 1.
     */
    fun USB_GetSystemDeviceInfo(): UsbModuleInfo? {
        val USB_SYSTEM_DEVICE_INFO = USB_SYSTEM_DEVICE_INFO()
        val success =
            JavaInterface.getInstance().USB_GetSysTemDeviceInfo(userId, USB_SYSTEM_DEVICE_INFO)
        if (success) {
            val usbModuleInfo = UsbModuleInfo()

            // Keeps parts 1, 2 and 4 of the version, padding a 5-character second part with a leading zero
            var firmwareVersion = trimString(
                USB_SYSTEM_DEVICE_INFO.byFirmwareVersion
            )
            // The version is split on underscores. With at least four parts, only parts 0, 1 and 3
            // are kept; part 2 and anything after part 3 are dropped. Example: "M_12345_E_B" has a
            // 5-character second part and becomes "M_012345_B", while "M_123456_E_B" becomes
            // "M_123456_B". With fewer than four parts, the trimmed string is stored unchanged.
            val firmwareParts = firmwareVersion.split("_")
            if (firmwareParts.size >= 4) {
                val modelV = firmwareParts[0]
                val firmwareV = firmwareParts[1]
                val encoderV = firmwareParts[2]
                val builderV = firmwareParts[3]
                firmwareVersion =
                    if (firmwareParts[1].length == 5) "$modelV" + "_" + "0$firmwareV" + "_$builderV" else "$modelV" + "_" + "$firmwareV" + "_$builderV"
            }
            usbModuleInfo.firmwareVersion = firmwareVersion

            var hardwareVersion = trimString(
                USB_SYSTEM_DEVICE_INFO.byHardwareVersion
            )
            // The hardware version follows the identical split, pad and drop rule, although the
            // local names here repeat the firmware ones.
            val hardwareParts = hardwareVersion.split("_")
            if (hardwareParts.size >= 4) {
                val modelV = hardwareParts[0]
                val firmwareV = hardwareParts[1]
                val encoderV = hardwareParts[2]
                val builderV = hardwareParts[3]
                hardwareVersion =
                    if (hardwareParts[1].length == 5) "$modelV" + "_" + "0$firmwareV" + "_$builderV" else "$modelV" + "_" + "$firmwareV" + "_$builderV"
            }
            usbModuleInfo.hardwareVersion = hardwareVersion


            // The device type and serial number are stored trimmed, with no further parsing.
            usbModuleInfo.deviceType = trimString(USB_SYSTEM_DEVICE_INFO.byDeviceType)
            usbModuleInfo.serialNumber = trimString(USB_SYSTEM_DEVICE_INFO.bySerialNumber)
            usbModuleInfo.devType = 1

            usbModuleInfo.secondHardwareVersion = trimString(USB_SYSTEM_DEVICE_INFO.bySecondHardwareVersion)
            usbModuleInfo.moduleID = trimString(USB_SYSTEM_DEVICE_INFO.byModuleID)
            usbModuleInfo.deviceID = trimString(USB_SYSTEM_DEVICE_INFO.byDeviceID)

            // The device name is the device ID without its last 21 characters
            val string = trimString(USB_SYSTEM_DEVICE_INFO.byDeviceID)
            // Takes everything except the last 21 characters of the trimmed device ID. A
            // 25-character ID yields its first 4 characters, and an ID of exactly 21 characters
            // yields an empty name. For shorter IDs deviceName is not assigned, so it keeps its
            // UsbModuleInfo default. The isNotEmpty check adds nothing beyond the length test.
            if (string.isNotEmpty() && string.length >= 21) {
                val substring = string.substring(0, string.length - 21)
                usbModuleInfo.deviceName = substring
            }
            "USB_GetSystemDeviceInfo Success!  byFirmwareVersion:${USB_SYSTEM_DEVICE_INFO.byFirmwareVersion} byHardwareVersion:${USB_SYSTEM_DEVICE_INFO.byHardwareVersion} byEncoderVersion:${USB_SYSTEM_DEVICE_INFO.byEncoderVersion} byDeviceType:${USB_SYSTEM_DEVICE_INFO.byDeviceType} byProtocolVersion:${USB_SYSTEM_DEVICE_INFO.byProtocolVersion} bySerialNumber:${USB_SYSTEM_DEVICE_INFO.bySerialNumber} bySecondHardwareVersion:${USB_SYSTEM_DEVICE_INFO.bySecondHardwareVersion} byModuleID:${USB_SYSTEM_DEVICE_INFO.byModuleID} byDeviceID:${USB_SYSTEM_DEVICE_INFO.byDeviceID}"
            return usbModuleInfo
        } else {
            "USB_GetSystemDeviceInfo failed! resultCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return null
    }

    /**
     * Copies the USB mode and the initial and working status bytes into the bean. On failure the
     * bean is returned with its defaults, so callers cannot tell a failed read from default
     * values.
     */
    fun USB_GetSystemHardwareServer(): SystemHardwareServerBean {
        val systemHardwareServerBean = SystemHardwareServerBean()
        val USB_SYSTEM_HARDWARE_SERVER = USB_SYSTEM_HARDWARE_SERVER()
        val success =
            JavaInterface.getInstance().USB_GetSystemHardwareServer(userId, USB_SYSTEM_HARDWARE_SERVER)
        if (success) {
            systemHardwareServerBean.usbMode = USB_SYSTEM_HARDWARE_SERVER.byUsbMode.toInt()
            systemHardwareServerBean.deviceInitialStatus =
                USB_SYSTEM_HARDWARE_SERVER.byDeviceInitialStatus.toInt()
            systemHardwareServerBean.deviceWorkingStatus =
                USB_SYSTEM_HARDWARE_SERVER.byDeviceWorkingStatus.toInt()
            "USB_GetSystemHardwareServer Success!  byUsbMode:${USB_SYSTEM_HARDWARE_SERVER.byUsbMode} byDeviceInitialStatus:${USB_SYSTEM_HARDWARE_SERVER.byDeviceInitialStatus} byDeviceWorkingStatus:${USB_SYSTEM_HARDWARE_SERVER.byDeviceWorkingStatus}"
        } else {
            "USB_GetSystemHardwareServer failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return systemHardwareServerBean
    }

    /**
     * Returns the current byVideoCodingType as an Int, or -1 on failure. startStreamPreview writes
     * this field through USB_SetThermalStreamParam, using its videoCodingType argument, which
     * defaults to 8.
     */
    fun USB_GetThermalStreamParam(): Int {
        val USB_THERMAL_STREAM_PARAM = USB_THERMAL_STREAM_PARAM()
        return if (JavaInterface.getInstance().USB_GetThermalStreamParam(userId, USB_THERMAL_STREAM_PARAM)) {
            "USB_GetThermalStreamParam Success!  byVideoCodingType:${USB_THERMAL_STREAM_PARAM.byVideoCodingType}"
            USB_THERMAL_STREAM_PARAM.byVideoCodingType.toInt()
        } else {
            "USB_GetThermalStreamParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            -1
        }
    }

    /**
     * Each byte flag becomes true only when it equals 1, and each numeric field becomes a String
     * so the bean can be edited as text. USB_SetThermometryBasicParam parses them back with toInt,
     * so for example dwEmissivity 95 becomes "95" and returns as 95. byEnabled, byDistanceUnit and
     * byBackcolorEnabled are not copied, because the setter forces them to 1, 2 and 1.
     */
    fun USB_GetThermometryBasicParam(): ThermometryBasic {
        val thermometryBasic = ThermometryBasic()
        val USB_THERMOMETRY_BASIC_PARAM = USB_THERMOMETRY_BASIC_PARAM()
        val success =
            JavaInterface.getInstance().USB_GetThermometryBasicParam(userId, USB_THERMOMETRY_BASIC_PARAM)
        if (success) {
            thermometryBasic.displayAverageTemperatureEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byDisplayAverageTemperatureEnabled.toInt() == 1
            thermometryBasic.displayMaxTemperatureEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byDisplayMaxTemperatureEnabled.toInt() == 1
            thermometryBasic.displayMinTemperatureEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byDisplayMinTemperatureEnabled.toInt() == 1
            thermometryBasic.displayCenTempEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byDisplayCenTempEnabled.toInt() == 1
            thermometryBasic.reflectiveTemperature =
                USB_THERMOMETRY_BASIC_PARAM.dwReflectiveTemperature.toString()
            thermometryBasic.reflectiveEnable =
                USB_THERMOMETRY_BASIC_PARAM.byReflectiveEnable.toInt() == 1
            thermometryBasic.temperatureRange =
                USB_THERMOMETRY_BASIC_PARAM.byTemperatureRange.toInt()
            thermometryBasic.temperatureUnit = USB_THERMOMETRY_BASIC_PARAM.byTemperatureUnit.toInt()
            thermometryBasic.emissivity = USB_THERMOMETRY_BASIC_PARAM.dwEmissivity.toString()
            thermometryBasic.distance = USB_THERMOMETRY_BASIC_PARAM.dwDistance.toString()
            thermometryBasic.alert = USB_THERMOMETRY_BASIC_PARAM.dwAlert.toString()
            thermometryBasic.alarm = USB_THERMOMETRY_BASIC_PARAM.dwAlarm.toString()
            thermometryBasic.showAlarmColorEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byShowAlarmColorEnabled.toInt() == 1
            // The optics and calibration values stay numeric, unlike emissivity, distance, alert
            // and alarm, and the setter copies them back without any parsing.
            thermometryBasic.externalOpticsTransmit =
                USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsTransmit
            thermometryBasic.externalOpticsWindowCorrection =
                USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsWindowCorrection
            thermometryBasic.calibrationCoefficientEnabled =
                USB_THERMOMETRY_BASIC_PARAM.byCalibrationCoefficientEnabled.toInt() == 1
            thermometryBasic.calibrationCoefficient =
                USB_THERMOMETRY_BASIC_PARAM.dwCalibrationCoefficient
            thermometryBasic.thermometryStreamOverlay =
                USB_THERMOMETRY_BASIC_PARAM.byThermometryStreamOverlay.toInt()
            thermometryBasic.thermomrtryInfoDisplayPosition =
                USB_THERMOMETRY_BASIC_PARAM.byThermomrtryInfoDisplayPosition.toInt()
            "USB_GetThermometryBasicParam Success!  byEnabled:${USB_THERMOMETRY_BASIC_PARAM.byEnabled} byDisplayMaxTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayMaxTemperatureEnabled} byDisplayMinTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayMinTemperatureEnabled} byDisplayAverageTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayAverageTemperatureEnabled} byTemperatureUnit:${USB_THERMOMETRY_BASIC_PARAM.byTemperatureUnit} byTemperatureRange:${USB_THERMOMETRY_BASIC_PARAM.byTemperatureRange} byCalibrationCoefficientEnabled:${USB_THERMOMETRY_BASIC_PARAM.byCalibrationCoefficientEnabled} dwCalibrationCoefficient:${USB_THERMOMETRY_BASIC_PARAM.dwCalibrationCoefficient} dwExternalOpticsWindowCorrection:${USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsWindowCorrection} dwEmissivity:${USB_THERMOMETRY_BASIC_PARAM.dwEmissivity} byDistanceUnit:${USB_THERMOMETRY_BASIC_PARAM.byDistanceUnit} dwDistance:${USB_THERMOMETRY_BASIC_PARAM.dwDistance} byReflectiveEnable:${USB_THERMOMETRY_BASIC_PARAM.byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_BASIC_PARAM.dwReflectiveTemperature} byThermomrtryInfoDisplayPosition:${USB_THERMOMETRY_BASIC_PARAM.byThermomrtryInfoDisplayPosition} byThermometryStreamOverlay:${USB_THERMOMETRY_BASIC_PARAM.byThermometryStreamOverlay} dwAlert:${USB_THERMOMETRY_BASIC_PARAM.dwAlert} dwAlarm:${USB_THERMOMETRY_BASIC_PARAM.dwAlarm} dwExternalOpticsTransmit:${USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsTransmit} byDisplayCenTempEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayCenTempEnabled} byBackcolorEnabled:${USB_THERMOMETRY_BASIC_PARAM.byBackcolorEnabled} byShowAlarmColorEnabled:${USB_THERMOMETRY_BASIC_PARAM.byShowAlarmColorEnabled}"
        } else {
            "USB_GetThermometryBasicParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return thermometryBasic
    }

    /**
     * The buffer and length are read from the struct before success is checked, so the failure
     * branch can still include the length. The result is true only when the SDK call succeeds and
     * the file is written without an exception.
     */
    fun USB_GetThermometryCalibrationFile(filePath: String): Boolean {
        val USB_THERMOMETRY_CALIBRATION_FILE = USB_THERMOMETRY_CALIBRATION_FILE()
        val success = JavaInterface.getInstance().USB_GetThermometryCalibrationFile(userId, USB_THERMOMETRY_CALIBRATION_FILE)
        val file = USB_THERMOMETRY_CALIBRATION_FILE.pCalibrationFile
        val dwFileLenth = USB_THERMOMETRY_CALIBRATION_FILE.dwFileLenth
        return if (success) {
            "USB_GetThermometryCalibrationFile Success! dwFileLenth:$dwFileLenth"
            try {
                val outFile = File(filePath)
                val parentFile = outFile.parentFile
                // Missing parent directories are created first. Without this, FileOutputStream
                // would throw for a path whose folder does not exist yet, and the catch would turn
                // that into false.
                if (null != parentFile && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                if (!outFile.exists()) {
                    outFile.createNewFile()
                }

                val fileOutputStream = FileOutputStream(filePath)
                // Exactly dwFileLenth bytes from pCalibrationFile are written, which replaces any
                // earlier content at filePath.
                fileOutputStream.write(file, 0, dwFileLenth)
                fileOutputStream.close()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            "USB_GetThermometryCalibrationFile failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            "USB_GetThermometryCalibrationFile failed! dwFileLenth:$dwFileLenth"
            false
        }
    }

    /**
     * Returns null on failure and a list on success, which may be empty. Callers must check for
     * null before reading regions.
     */
    fun USB_GetThermometryExpertRegions(): List<ThermometryRegionExpertBean>? {
        val USB_THERMOMETRY_EXPERT_REGIONS = USB_THERMOMETRY_EXPERT_REGIONS()
        val success =
            JavaInterface.getInstance().USB_GetThermometryExpertRegions(userId, USB_THERMOMETRY_EXPERT_REGIONS)
        val thermometryRegionList = mutableListOf<ThermometryRegionExpertBean>()
        if (success) {
            "USB_GetThermometryExpertRegions Success! byRegionNum:${USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum.toInt()) {
                // Indices 21 and above are skipped. Even if byRegionNum reports more, at most 21
                // beans are returned, and on the failure path at most 21 entries are described.
                if (i < 21) {
                    val usbThermometryRegionExpert = USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i]
                    val pointList = mutableListOf<Point>()
                    // Every coordinate slot in the struct is converted, not just the first
                    // byPointNum of them. The bean receives byPointNum separately, so consumers
                    // must use it to know how many points are real.
                    for (struRegionCoordinate in usbThermometryRegionExpert.struRegionCoordinate) {
                        pointList.add(
                            Point(
                                struRegionCoordinate.dwPointX,
                                struRegionCoordinate.dwPointY
                            )
                        )
                    }
                    // Constructor arguments are positional. Enable, reflective and alarm-colour
                    // flags are true only for 1, and emissivity, distance, reflective temperature,
                    // alert and alarm become Strings. The setter parses them back with toInt.
                    val thermometryRegionItem = ThermometryRegionExpertBean(
                        usbThermometryRegionExpert.byEnabled.toInt() == 1,
                        usbThermometryRegionExpert.szName,
                        usbThermometryRegionExpert.dwEmissivity.toString(),
                        usbThermometryRegionExpert.dwDistance.toString(),
                        usbThermometryRegionExpert.dwReflectiveTemperature.toString(),
                        usbThermometryRegionExpert.byReflectiveEnable.toInt() == 1,
                        usbThermometryRegionExpert.byRule.toInt(),
                        usbThermometryRegionExpert.byType.toInt(),
                        usbThermometryRegionExpert.dwAlert.toString(),
                        usbThermometryRegionExpert.dwAlarm.toString(),
                        usbThermometryRegionExpert.byShowAlarmColorEnabled.toInt() == 1,
                        usbThermometryRegionExpert.byPointNum.toInt(),
                        pointList
                    )
                    thermometryRegionList.add(thermometryRegionItem)
                    "$i byRegionID:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRegionID} byEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byEnabled} byName:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].szName} dwEmissivity:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwEmissivity} dwDistance:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwDistance} byReflectiveEnable:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwReflectiveTemperature} byType:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byType} byShowAlarmColorEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byShowAlarmColorEnabled} byRule:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRule} dwAlert:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlert} dwAlarm:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlarm} byPointNum:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byPointNum}"
                }
            }
            return thermometryRegionList
        } else {
            "USB_GetThermometryExpertRegions failed! error:${JavaInterface.getInstance().USB_GetLastError()} byRegionNum:${USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum.toInt()) {
                if (i < 21)
                    "$i byRegionID:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRegionID} byEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byEnabled} byName:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].szName} dwEmissivity:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwEmissivity} dwDistance:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwDistance} byReflectiveEnable:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwReflectiveTemperature} byType:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byType} byShowAlarmColorEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byShowAlarmColorEnabled} byRule:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRule} dwAlert:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlert} dwAlarm:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlarm} byPointNum:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byPointNum}"
            }
        }
        return null
    }

    /**
     * Returns byThermometryMode as an Int, or -1 on failure. byThermometryROIEnabled is read but
     * not returned, because USB_SetThermometryMode always writes 0 there.
     */
    fun USB_GetThermometryMode(): Int {
        val USB_THERMOMETRY_MODE = USB_THERMOMETRY_MODE()
        return if (JavaInterface.getInstance().USB_GetThermometryMode(userId, USB_THERMOMETRY_MODE)) {
            "USB_GetThermometryMode Success!  byThermometryMode:${USB_THERMOMETRY_MODE.byThermometryMode} byThermometryROIEnabled:${USB_THERMOMETRY_MODE.byThermometryROIEnabled}"
            USB_THERMOMETRY_MODE.byThermometryMode.toInt()
        } else {
            "USB_GetThermometryMode failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            -1
        }
    }

    /**
     * Unlike the expert variant, this method returns an empty list on failure, so a failed read
     * looks the same as a device with no regions.
     */
    fun USB_GetThermometryRegions(): List<ThermometryRegionBean> {
        val USB_THERMOMETRY_REGIONS = USB_THERMOMETRY_REGIONS()
        val thermometryRegionList = mutableListOf<ThermometryRegionBean>()
        if (JavaInterface.getInstance().USB_GetThermometryRegions(userId, USB_THERMOMETRY_REGIONS)) {
            "USB_GetThermometryRegions Success! byRegionNum:${USB_THERMOMETRY_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_REGIONS.byRegionNum.toInt()) {
                // Each region becomes its top-left Point plus a Size taken from width and height,
                // and it is enabled only when the byte equals 1. The loop follows byRegionNum and
                // applies no cap of its own.
                val thermometryRegionItem = ThermometryRegionBean(
                    Point(
                        USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionX,
                        USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionY
                    ),
                    Size(
                        USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionWidth,
                        USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionHeight
                    ),
                    USB_THERMOMETRY_REGIONS.struRegion[i].byRegionEnabled.toInt() == 1
                )
                thermometryRegionList.add(thermometryRegionItem)
                "$i byRegionID:${USB_THERMOMETRY_REGIONS.struRegion[i].byRegionID} byRegionEnabled:${USB_THERMOMETRY_REGIONS.struRegion[i].byRegionEnabled} dwRegionX:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionX} dwRegionY:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionY} dwRegionWidth:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionWidth} dwRegionHeight:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionHeight}"
            }
        } else {
            "USB_GetThermometryRegions failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return thermometryRegionList
    }

    /**
     * Polls the upgrade started by USB_Upgrade through upgradeChannel. It returns the pair (state,
     * progress) on success and (-1, -1) when the SDK call fails.
     */
    fun USB_GetUpgradeState(): Pair<Int, Int> {
        val USB_UPGRADE_STATE_INFO = USB_UPGRADE_STATE_INFO()
        val success =
            JavaInterface.getInstance().USB_GetUpgradeState(upgradeChannel, USB_UPGRADE_STATE_INFO)
        if (success) {
            " upgradeChannel:$upgradeChannel byState:${USB_UPGRADE_STATE_INFO.byState} byProgress:${USB_UPGRADE_STATE_INFO.byProgress}"
            return Pair(
                USB_UPGRADE_STATE_INFO.byState.toInt(),
                USB_UPGRADE_STATE_INFO.byProgress.toInt()
            )
        } else {
            "USB_GetUpgradeState failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return Pair(-1, -1)
    }

    /**
     * Returns the SDK result unchanged. openUsbDevice calls this at most once per init cycle and
     * records success in sdkInited.
     */
    fun USB_Init(): Boolean {
        val success = JavaInterface.getInstance().USB_Init()
        if (!success) {
            "USB_Init failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Logs in to one enumerated device by copying its index, vendor and product IDs and file
     * descriptor into the login struct. The login mode is 0 and the timeout is 5000. Success is
     * judged only by the returned userId.
     */
    fun USB_Login(usbDeviceInfo: USB_DEVICE_INFO): Boolean {
        val USB_USER_LOGIN_INFO = USB_USER_LOGIN_INFO()
        val USB_DEVICE_REG_RES = USB_DEVICE_REG_RES()
        USB_USER_LOGIN_INFO.dwTimeout = 5000
        USB_USER_LOGIN_INFO.dwDevIndex = usbDeviceInfo.dwIndex
        USB_USER_LOGIN_INFO.dwVID = usbDeviceInfo.dwVID
        USB_USER_LOGIN_INFO.dwPID = usbDeviceInfo.dwPID
        USB_USER_LOGIN_INFO.byLoginMode = 0
        USB_USER_LOGIN_INFO.dwFd = usbDeviceInfo.dwFd
        // The SDK result goes straight into the shared userId, so a failed login also leaves
        // userId at -1, and any later device call passes -1.
        userId = JavaInterface.getInstance().USB_Login(USB_USER_LOGIN_INFO, USB_DEVICE_REG_RES)
        if (userId != -1) {
            "登录成功 USB_Login Success! userId:$userId dwDevIndex:${USB_USER_LOGIN_INFO.dwDevIndex} dwVID:${USB_USER_LOGIN_INFO.dwVID} dwPID:${USB_USER_LOGIN_INFO.dwPID} dwFd:${USB_USER_LOGIN_INFO.dwFd}"
            return true
        } else {
            "USB_Login failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return false
    }

    /**
     * On success the stored userId is cleared. On failure it is kept, so later calls still use the
     * old session value, and openUsbDevice will try to log out again next time.
     */
    fun USB_Logout(): Boolean {
        val success = JavaInterface.getInstance().USB_Logout(userId)
        if (success) {
            resetUserId()
        } else {
            "USB_Logout failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Returns nothing, so a failed write is silent to the caller; reading back with
     * USB_GetImageBrightNess is the only check available.
     */
    fun USB_SetImageBrightNess(dwBrightness: Int) {
        val USB_IMAGE_BRIGHTNESS = USB_IMAGE_BRIGHTNESS()
        USB_IMAGE_BRIGHTNESS.dwBrightness = dwBrightness
        if (JavaInterface.getInstance().USB_SetImageBrightNess(userId, USB_IMAGE_BRIGHTNESS)) {
            "USB_SetImageBrightNess Success!  byNoiseReduceMode:${USB_IMAGE_BRIGHTNESS.dwBrightness}"
        } else {
            "USB_SetImageBrightNess failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
    }

    /**
     * Like the brightness setter, this returns no result; USB_GetImageContrast reads the value
     * back.
     */
    fun USB_SetImageContrast(dwContrast: Int) {
        val USB_IMAGE_CONTRAST = USB_IMAGE_CONTRAST()
        USB_IMAGE_CONTRAST.dwContrast = dwContrast
        if (JavaInterface.getInstance().USB_SetImageContrast(userId, USB_IMAGE_CONTRAST)) {
            "USB_SetImageContrast Success!  byNoiseReduceMode:${USB_IMAGE_CONTRAST.dwContrast}"
        } else {
            "USB_SetImageContrast failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
    }

    /**
     * Returns 1 on success, or the SDK's last error code on failure. Only palette, bird-watching,
     * highlight mode, wide-temperature and AGC come from the bean; noise reduction, detail,
     * highlight level and hook edge are fixed constants on every call. Values set on the device by
     * other means are overwritten with these constants.
     */
    fun USB_SetImageEnhancement(imageEnhancement: ImageEnhancementBean): Int {
        val USB_IMAGE_ENHANCEMENT = USB_IMAGE_ENHANCEMENT()
        USB_IMAGE_ENHANCEMENT.byNoiseReduceMode = 2
        USB_IMAGE_ENHANCEMENT.dwGeneralLevel = 51
        USB_IMAGE_ENHANCEMENT.dwFrameNoiseReduceLevel = 51
        USB_IMAGE_ENHANCEMENT.dwInterFrameNoiseReduceLevel = 51
        // Int.toByte keeps only the low 8 bits, so 300 becomes 44 and 255 becomes the byte -1. No
        // range check is done, and the SDK receives the raw byte.
        USB_IMAGE_ENHANCEMENT.byPaletteMode = imageEnhancement.paletteMode.toByte()
        USB_IMAGE_ENHANCEMENT.byLSEDetailEnabled = 1
        USB_IMAGE_ENHANCEMENT.dwLSEDetailLevel = 51
        USB_IMAGE_ENHANCEMENT.byBirdWatchingMode = imageEnhancement.birdWatchingMode.toByte()
        USB_IMAGE_ENHANCEMENT.byHighLightMode = imageEnhancement.highLightMode.toByte()
        USB_IMAGE_ENHANCEMENT.byHighLightLevel = 50
        USB_IMAGE_ENHANCEMENT.byHookEdgeMode = 0
        USB_IMAGE_ENHANCEMENT.byHookEdgeLevel = 35
        // The boolean is encoded as 1 or 0. This is the reverse of the getter, which treats only 1
        // as true.
        USB_IMAGE_ENHANCEMENT.byWideTemperatureMode =
            (if (imageEnhancement.wideTemperatureEnable) 1 else 0).toByte()
        USB_IMAGE_ENHANCEMENT.dwWideTemperatureUpThreshold = imageEnhancement.wideTemperatureUp
        USB_IMAGE_ENHANCEMENT.dwWideTemperatureDownThreshold = imageEnhancement.wideTemperatureDown
        USB_IMAGE_ENHANCEMENT.byWideTemperatureWork = imageEnhancement.wideTemperatureWork.toByte()
        USB_IMAGE_ENHANCEMENT.byIspAgcMode = imageEnhancement.ispAgcMode.toByte()

        return if (JavaInterface.getInstance().USB_SetImageEnhancement(userId, USB_IMAGE_ENHANCEMENT)) {
            "USB_SetImageEnhancement Success!  byNoiseReduceMode:${USB_IMAGE_ENHANCEMENT.byNoiseReduceMode} dwGeneralLevel:${USB_IMAGE_ENHANCEMENT.dwGeneralLevel} dwFrameNoiseReduceLevel:${USB_IMAGE_ENHANCEMENT.dwFrameNoiseReduceLevel} dwInterFrameNoiseReduceLevel:${USB_IMAGE_ENHANCEMENT.dwInterFrameNoiseReduceLevel} byPaletteMode:${USB_IMAGE_ENHANCEMENT.byPaletteMode} byLSEDetailEnabled:${USB_IMAGE_ENHANCEMENT.byLSEDetailEnabled} dwLSEDetailLevel:${USB_IMAGE_ENHANCEMENT.dwLSEDetailLevel} byBirdWatchingMode:${USB_IMAGE_ENHANCEMENT.byBirdWatchingMode} byHighLightMode:${USB_IMAGE_ENHANCEMENT.byHighLightMode} byHighLightLevel:${USB_IMAGE_ENHANCEMENT.byHighLightLevel} byHookEdgeMode:${USB_IMAGE_ENHANCEMENT.byHookEdgeMode} byHookEdgeLevel:${USB_IMAGE_ENHANCEMENT.byHookEdgeLevel} byWideTemperatureMode:${USB_IMAGE_ENHANCEMENT.byWideTemperatureMode} dwWideTemperatureUpThreshold:${USB_IMAGE_ENHANCEMENT.dwWideTemperatureUpThreshold} dwWideTemperatureDownThreshold:${USB_IMAGE_ENHANCEMENT.dwWideTemperatureDownThreshold} byWideTemperatureWork:${USB_IMAGE_ENHANCEMENT.byWideTemperatureWork} byIspAgcMode:${USB_IMAGE_ENHANCEMENT.byIspAgcMode}"
            1
        } else {
            val errCode = JavaInterface.getInstance().USB_GetLastError()
            "USB_SetImageEnhancement failed! resultCode:${errCode}"
            errCode
        }
    }

    /**
     * Follows the same return rule as USB_SetImageEnhancement: 1 on success, or the SDK error
     * code. Callers compare against 1 to detect success.
     */
    fun USB_SetImageManualCorrect(): Int {
        return if (JavaInterface.getInstance().USB_SetImageManualCorrect(userId)) {
            1
        } else {
            val errCode = JavaInterface.getInstance().USB_GetLastError()
            "USB_SetImageManualCorrect failed! resultCode:${errCode}"
            errCode
        }
    }

    /**
     * Writes the whole struct from the bean, including both nested beans. Every field is sent, so
     * a partly filled bean resets the omitted settings to whatever the bean holds.
     */
    fun USB_SetImageVideoAdjust(imageVideoAdjustBean: ImageVideoAdjustBean): Boolean {
        val USB_IMAGE_VIDEO_ADJUST = USB_IMAGE_VIDEO_ADJUST()
        USB_IMAGE_VIDEO_ADJUST.byImageFlipStyle =
            imageVideoAdjustBean.imageFlipStyle.toByte()
        // Power-line frequency mode is fixed at 1 and is not taken from the bean. The getter
        // likewise does not expose it.
        USB_IMAGE_VIDEO_ADJUST.byPowerLineFrequencyMode = 1.toByte()
        USB_IMAGE_VIDEO_ADJUST.byCorridor = imageVideoAdjustBean.corridor.toByte()
        USB_IMAGE_VIDEO_ADJUST.byDigitalZoom =
            imageVideoAdjustBean.digitalZoom.toByte()

        val sightCursorBean = imageVideoAdjustBean.sightCursorBean
        // The cursor Point is split back into its x and y fields, mirroring how
        // USB_GetImageVideoAdjust builds the Point.
        USB_IMAGE_VIDEO_ADJUST.byCursor = sightCursorBean.enableCursor.toByte()
        USB_IMAGE_VIDEO_ADJUST.dwCursorPointX = sightCursorBean.point.x
        USB_IMAGE_VIDEO_ADJUST.dwCursorPointY = sightCursorBean.point.y

        val badPointBean = imageVideoAdjustBean.badPointBean
        USB_IMAGE_VIDEO_ADJUST.byBadPointCursor = badPointBean.enableCursor.toByte()
        USB_IMAGE_VIDEO_ADJUST.byBadPointCursorShiftMode =
            badPointBean.cursorShiftMode.toByte()
        USB_IMAGE_VIDEO_ADJUST.dwBadCursorPointX = badPointBean.point.x
        USB_IMAGE_VIDEO_ADJUST.dwBadCursorPointY = badPointBean.point.y
        USB_IMAGE_VIDEO_ADJUST.byPointXShiftLeft =
            badPointBean.pointXShiftLeft.toByte()
        USB_IMAGE_VIDEO_ADJUST.byPointXShiftRight =
            badPointBean.pointXShiftRight.toByte()
        USB_IMAGE_VIDEO_ADJUST.byPointYShiftUp =
            badPointBean.pointYShiftUp.toByte()
        USB_IMAGE_VIDEO_ADJUST.byPointYShiftDown =
            badPointBean.pointYShiftDown.toByte()
        USB_IMAGE_VIDEO_ADJUST.byDeleteBadPoint =
            badPointBean.pointDelete.toByte()

        val success = JavaInterface.getInstance().USB_SetImageVideoAdjust(userId, USB_IMAGE_VIDEO_ADJUST)
        if (success) {
            "USB_SetImageEnhancement Success!  byImageFlipStyle:${USB_IMAGE_VIDEO_ADJUST.byImageFlipStyle} byPowerLineFrequencyMode:${USB_IMAGE_VIDEO_ADJUST.byPowerLineFrequencyMode} byCorridor:${USB_IMAGE_VIDEO_ADJUST.byCorridor} byDigitalZoom:${USB_IMAGE_VIDEO_ADJUST.byDigitalZoom} byCursor:${USB_IMAGE_VIDEO_ADJUST.byCursor} byBadPointCursor:${USB_IMAGE_VIDEO_ADJUST.byBadPointCursor} byBadPointCursorShiftMode:${USB_IMAGE_VIDEO_ADJUST.byBadPointCursorShiftMode} dwCursorPointX:${USB_IMAGE_VIDEO_ADJUST.dwCursorPointX} dwCursorPointY:${USB_IMAGE_VIDEO_ADJUST.dwCursorPointY} dwBadCursorPointX:${USB_IMAGE_VIDEO_ADJUST.dwBadCursorPointX} dwBadCursorPointY:${USB_IMAGE_VIDEO_ADJUST.dwBadCursorPointY} byPointXShiftLeft:${USB_IMAGE_VIDEO_ADJUST.byPointXShiftLeft} byPointXShiftRight:${USB_IMAGE_VIDEO_ADJUST.byPointXShiftRight} byPointYShiftUp:${USB_IMAGE_VIDEO_ADJUST.byPointYShiftUp} byPointYShiftDown:${USB_IMAGE_VIDEO_ADJUST.byPointYShiftDown} byDeleteBadPoint:${USB_IMAGE_VIDEO_ADJUST.byDeleteBadPoint}"
        } else {
            "USB_SetImageVideoAdjust failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Directs the SDK log to F2Module/Log inside the public Downloads directory. The two numeric
     * arguments are passed through as fixed values.
     */
    fun USB_SetLogToFile(): Boolean {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath + "/F2Module/Log"
        val success =
            JavaInterface.getInstance().USB_SetLogToFile(3, path, 1)
        if (!success) {
            "USB_Init failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Always sets byJpegPicEnabled to 1; there is no parameter, so this method cannot switch the
     * option off.
     */
    fun USB_SetP2pParam(): Boolean {
        val USB_P2P_PARAM = USB_P2P_PARAM()
        USB_P2P_PARAM.byJpegPicEnabled = 1
        return if (JavaInterface.getInstance().USB_SetP2pParam(userId, USB_P2P_PARAM)) {
            "USB_SetP2pParam Success!  byJpegPicEnabled:${USB_P2P_PARAM.byJpegPicEnabled}"
            true
        } else {
            "USB_SetP2pParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
            false
        }
    }

    /**
     * Every field is a constant, so each call sends the same fixed time and not the phone's clock.
     * The external time source is disabled.
     */
    fun USB_SetSystemLocalTime(): Boolean {
        val USB_SYSTEM_LOCALTIME = USB_SYSTEM_LOCALTIME()
        USB_SYSTEM_LOCALTIME.wMillisecond = 100
        USB_SYSTEM_LOCALTIME.bySecond = 30
        USB_SYSTEM_LOCALTIME.byMinute = 41
        USB_SYSTEM_LOCALTIME.byHour = 19
        USB_SYSTEM_LOCALTIME.byDay = 28
        USB_SYSTEM_LOCALTIME.byMonth = 4
        USB_SYSTEM_LOCALTIME.wYear = 2022
        USB_SYSTEM_LOCALTIME.byExternalTimeSourceEnabled = 0
        val success =
            JavaInterface.getInstance().USB_SetSystemLocalTime(userId, USB_SYSTEM_LOCALTIME)
        if (success) {
            "USB_SetSystemLocalTime Success!  wYear:${USB_SYSTEM_LOCALTIME.wYear} byMonth:${USB_SYSTEM_LOCALTIME.byMonth} byDay:${USB_SYSTEM_LOCALTIME.byDay} byHour:${USB_SYSTEM_LOCALTIME.byHour} byMinute:${USB_SYSTEM_LOCALTIME.byMinute} bySecond:${USB_SYSTEM_LOCALTIME.bySecond} wMillisecond:${USB_SYSTEM_LOCALTIME.wMillisecond} byExternalTimeSourceEnabled:${USB_SYSTEM_LOCALTIME.byExternalTimeSourceEnabled}"
        } else {
            "USB_SetSystemLocalTime failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Uses the current userId. Neither userId nor channel is cleared here, so any later session
     * goes through openUsbDevice, which logs out first when userId is set.
     */
    fun USB_SetSystemReboot(): Boolean {
        val success =
            JavaInterface.getInstance().USB_SetSystemReboot(userId)
        if (!success) {
            "USB_SetSystemReboot failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Like the reboot call, this leaves the helper's userId and channel untouched and just reports
     * the SDK result.
     */
    fun USB_SetSystemReset(): Boolean {
        val success = JavaInterface.getInstance().USB_SetSystemReset(userId)
        if (!success) {
            "USB_SetSystemReset failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * The Int is truncated to a byte without range checking. Both preview methods call this after
     * the stream starts when videoCodingType is above 0.
     */
    fun USB_SetThermalStreamParam(videoCodingType: Int): Boolean {
        val USB_THERMAL_STREAM_PARAM = USB_THERMAL_STREAM_PARAM()
        USB_THERMAL_STREAM_PARAM.byVideoCodingType = videoCodingType.toByte()
        val success =
            JavaInterface.getInstance().USB_SetThermalStreamParam(userId, USB_THERMAL_STREAM_PARAM)
        if (success) {
            "USB_SetThermalStreamParam Success!  byVideoCodingType:${USB_THERMAL_STREAM_PARAM.byVideoCodingType}"
        } else {
            "USB_SetThermalStreamParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Returns 1 on success, or the SDK error code on failure. byEnabled, byDistanceUnit and
     * byBackcolorEnabled are forced to 1, 2 and 1 whatever the bean holds. String fields are
     * parsed with toInt, so a non-numeric or decimal string such as "0.95" throws
     * NumberFormatException out of this method before the SDK is called.
     */
    fun USB_SetThermometryBasicParam(thermometryBasic: ThermometryBasic): Int {
        val USB_THERMOMETRY_BASIC_PARAM = USB_THERMOMETRY_BASIC_PARAM()
        USB_THERMOMETRY_BASIC_PARAM.byEnabled = 1
        //开启热图测温
        USB_THERMOMETRY_BASIC_PARAM.byDisplayMaxTemperatureEnabled =
            (if (thermometryBasic.displayMaxTemperatureEnabled) 1 else 0).toByte()
        USB_THERMOMETRY_BASIC_PARAM.byDisplayMinTemperatureEnabled =
            (if (thermometryBasic.displayMinTemperatureEnabled) 1 else 0).toByte()
        USB_THERMOMETRY_BASIC_PARAM.byDisplayAverageTemperatureEnabled = if (thermometryBasic.displayAverageTemperatureEnabled) 1 else 0
        USB_THERMOMETRY_BASIC_PARAM.byDisplayCenTempEnabled = if (thermometryBasic.displayCenTempEnabled) 1 else 0
        USB_THERMOMETRY_BASIC_PARAM.byTemperatureUnit = thermometryBasic.temperatureUnit.toByte()
        USB_THERMOMETRY_BASIC_PARAM.byTemperatureRange =
            thermometryBasic.temperatureRange.toByte()
        USB_THERMOMETRY_BASIC_PARAM.byCalibrationCoefficientEnabled =
            (if (thermometryBasic.calibrationCoefficientEnabled) 1
            else 0).toByte()
        USB_THERMOMETRY_BASIC_PARAM.dwCalibrationCoefficient =
            thermometryBasic.calibrationCoefficient
        USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsWindowCorrection =
            thermometryBasic.externalOpticsWindowCorrection
        USB_THERMOMETRY_BASIC_PARAM.dwEmissivity =
            thermometryBasic.emissivity.toInt()
        // The distance unit is fixed here and is not read back by the getter, so dwDistance is
        // always sent in this one unit.
        USB_THERMOMETRY_BASIC_PARAM.byDistanceUnit = 2
        USB_THERMOMETRY_BASIC_PARAM.dwDistance =
            thermometryBasic.distance.toInt()
        USB_THERMOMETRY_BASIC_PARAM.byReflectiveEnable =
            (if (thermometryBasic.reflectiveEnable) 1 else 0).toByte()
        USB_THERMOMETRY_BASIC_PARAM.dwReflectiveTemperature =
            thermometryBasic.reflectiveTemperature.toInt()
        USB_THERMOMETRY_BASIC_PARAM.byThermomrtryInfoDisplayPosition =
            thermometryBasic.thermomrtryInfoDisplayPosition.toByte()
        USB_THERMOMETRY_BASIC_PARAM.byThermometryStreamOverlay =
            thermometryBasic.thermometryStreamOverlay.toByte()
        USB_THERMOMETRY_BASIC_PARAM.dwAlert =
            thermometryBasic.alert.toInt()
        USB_THERMOMETRY_BASIC_PARAM.dwAlarm =
            thermometryBasic.alarm.toInt()
        USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsTransmit =
            thermometryBasic.externalOpticsTransmit
        USB_THERMOMETRY_BASIC_PARAM.byBackcolorEnabled = 1
        USB_THERMOMETRY_BASIC_PARAM.byShowAlarmColorEnabled =
            (if (thermometryBasic.showAlarmColorEnabled) 1 else 0).toByte()

        return if (JavaInterface.getInstance().USB_SetThermometryBasicParam(
                userId,
                USB_THERMOMETRY_BASIC_PARAM
            )
        ) {
            "USB_SetThermometryBasicParam Success!  byEnabled:${USB_THERMOMETRY_BASIC_PARAM.byEnabled} byDisplayMaxTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayMaxTemperatureEnabled} byDisplayMinTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayMinTemperatureEnabled} byDisplayAverageTemperatureEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayAverageTemperatureEnabled} byTemperatureUnit:${USB_THERMOMETRY_BASIC_PARAM.byTemperatureUnit} byTemperatureRange:${USB_THERMOMETRY_BASIC_PARAM.byTemperatureRange} byCalibrationCoefficientEnabled:${USB_THERMOMETRY_BASIC_PARAM.byCalibrationCoefficientEnabled} dwCalibrationCoefficient:${USB_THERMOMETRY_BASIC_PARAM.dwCalibrationCoefficient} dwExternalOpticsWindowCorrection:${USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsWindowCorrection} dwEmissivity:${USB_THERMOMETRY_BASIC_PARAM.dwEmissivity} byDistanceUnit:${USB_THERMOMETRY_BASIC_PARAM.byDistanceUnit} dwDistance:${USB_THERMOMETRY_BASIC_PARAM.dwDistance} byReflectiveEnable:${USB_THERMOMETRY_BASIC_PARAM.byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_BASIC_PARAM.dwReflectiveTemperature} byThermomrtryInfoDisplayPosition:${USB_THERMOMETRY_BASIC_PARAM.byThermomrtryInfoDisplayPosition} byThermometryStreamOverlay:${USB_THERMOMETRY_BASIC_PARAM.byThermometryStreamOverlay} dwAlert:${USB_THERMOMETRY_BASIC_PARAM.dwAlert} dwAlarm:${USB_THERMOMETRY_BASIC_PARAM.dwAlarm} dwExternalOpticsTransmit:${USB_THERMOMETRY_BASIC_PARAM.dwExternalOpticsTransmit} byDisplayCenTempEnabled:${USB_THERMOMETRY_BASIC_PARAM.byDisplayCenTempEnabled} byBackcolorEnabled:${USB_THERMOMETRY_BASIC_PARAM.byBackcolorEnabled} byShowAlarmColorEnabled:${USB_THERMOMETRY_BASIC_PARAM.byShowAlarmColorEnabled}"
            1
        } else {
            val errCode = JavaInterface.getInstance().USB_GetLastError()
            "USB_SetThermometryBasicParam failed! resultCode:${errCode}"
            errCode
        }
    }

    /**
     * Rebuilds the complete region set from the list. Region IDs are assigned 1-based by position,
     * so a list of three gets IDs 1, 2 and 3 whatever IDs the regions had before. The count is the
     * list size truncated to a byte.
     */
    fun USB_SetThermometryExpertRegions(thermometryRegionExpertList: List<ThermometryRegionExpertBean>): Boolean {
        val USB_THERMOMETRY_EXPERT_REGIONS = USB_THERMOMETRY_EXPERT_REGIONS()
        USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum = thermometryRegionExpertList.size.toByte()
        thermometryRegionExpertList.forEachIndexed { index, thermometryRegionExpertBean ->
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byRegionID =
                (index + 1).toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byEnabled =
                (if (thermometryRegionExpertBean.enable) 1 else 0).toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].szName =
                thermometryRegionExpertBean.name
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].dwEmissivity =
                thermometryRegionExpertBean.emissivity.toInt()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].dwDistance =
                thermometryRegionExpertBean.distance.toInt()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byReflectiveEnable =
                (if (thermometryRegionExpertBean.reflectiveEnable) 1 else 0).toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].dwReflectiveTemperature =
                thermometryRegionExpertBean.reflectiveTemp.toInt()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byType =
                thermometryRegionExpertBean.type.toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byShowAlarmColorEnabled =
                (if (thermometryRegionExpertBean.alarmEnable) 1 else 0).toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byRule =
                thermometryRegionExpertBean.rule.toByte()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].dwAlert =
                thermometryRegionExpertBean.alert.toInt()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].dwAlarm =
                thermometryRegionExpertBean.alarm.toInt()
            USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].byPointNum =
                thermometryRegionExpertBean.pointNum.toByte()
            // Points are copied into coordinate slots by their index in pointList. Slots past the
            // list's end keep the struct's initial values, and byPointNum tells the SDK how many
            // are meaningful.
            thermometryRegionExpertBean.pointList.forEachIndexed { i, point ->
                USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[index].struRegionCoordinate[i].let {
                    it.dwPointX = point.x
                    it.dwPointY = point.y
                }
            }
        }
        return if (JavaInterface.getInstance().USB_SetThermometryExpertRegions(userId, USB_THERMOMETRY_EXPERT_REGIONS)) {
            "USB_SetThermometryExpertRegions Success!  byRegionNum:${USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum) {
                "$i byRegionID:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRegionID} byEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byEnabled} byName:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].szName} dwEmissivity:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwEmissivity} dwDistance:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwDistance} byReflectiveEnable:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwReflectiveTemperature} byType:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byType} byShowAlarmColorEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byShowAlarmColorEnabled} byRule:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRule} dwAlert:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlert} dwAlarm:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlarm} byPointNum:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byPointNum}"
            }
            true
        } else {
            "USB_SetThermometryExpertRegions failed! error:${JavaInterface.getInstance().USB_GetLastError()} byRegionNum:${USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_EXPERT_REGIONS.byRegionNum) {
                "$i byRegionID:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRegionID} byEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byEnabled} byName:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].szName} dwEmissivity:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwEmissivity} dwDistance:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwDistance} byReflectiveEnable:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byReflectiveEnable} dwReflectiveTemperature:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwReflectiveTemperature} byType:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byType} byShowAlarmColorEnabled:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byShowAlarmColorEnabled} byRule:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byRule} dwAlert:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlert} dwAlarm:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].dwAlarm} byPointNum:${USB_THERMOMETRY_EXPERT_REGIONS.struExpertRegions[i].byPointNum}"
            }
            false
        }
    }

    /**
     * ROI thermometry is always disabled here; only the mode byte comes from the caller.
     */
    fun USB_SetThermometryMode(thermometryMode: Int): Boolean {
        val USB_THERMOMETRY_MODE = USB_THERMOMETRY_MODE()
        USB_THERMOMETRY_MODE.byThermometryMode = thermometryMode.toByte()
        USB_THERMOMETRY_MODE.byThermometryROIEnabled = 0
        val success =
            JavaInterface.getInstance().USB_SetThermometryMode(userId, USB_THERMOMETRY_MODE)
        if (success) {
            "USB_SetThermometryBasicParam Success!  byThermometryMode:${USB_THERMOMETRY_MODE.byThermometryMode} byThermometryROIEnabled:${USB_THERMOMETRY_MODE.byThermometryROIEnabled}"
        } else {
            "USB_SetThermometryMode failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Sends the whole region list, replacing the device's set. IDs are assigned 1-based by list
     * position, and the enabled flag becomes 1 or 0.
     */
    fun USB_SetThermometryRegions(thermometryInfoList: List<ThermometryRegionBean>): Boolean {
        val USB_THERMOMETRY_REGIONS = USB_THERMOMETRY_REGIONS()
        USB_THERMOMETRY_REGIONS.byRegionNum = thermometryInfoList.size.toByte()
        thermometryInfoList.forEachIndexed { index, thermometryRegionBean ->
            USB_THERMOMETRY_REGIONS.struRegion[index].byRegionID = (index + 1).toByte()
            USB_THERMOMETRY_REGIONS.struRegion[index].byRegionEnabled =
                (if (thermometryRegionBean.enable) 1 else 0).toByte()
            // The region's Point supplies the origin and its Size supplies the extent, mirroring
            // how USB_GetThermometryRegions builds them.
            USB_THERMOMETRY_REGIONS.struRegion[index].dwRegionX =
                thermometryRegionBean.region.x
            USB_THERMOMETRY_REGIONS.struRegion[index].dwRegionY =
                thermometryRegionBean.region.y
            USB_THERMOMETRY_REGIONS.struRegion[index].dwRegionWidth =
                thermometryRegionBean.regionSize.width
            USB_THERMOMETRY_REGIONS.struRegion[index].dwRegionHeight =
                thermometryRegionBean.regionSize.height
        }

        val success =
            JavaInterface.getInstance().USB_SetThermometryRegions(userId, USB_THERMOMETRY_REGIONS)
        if (success) {
            "USB_SetThermometryRegions Success! byRegionNum:${USB_THERMOMETRY_REGIONS.byRegionNum}"
            for (i in 0 until USB_THERMOMETRY_REGIONS.byRegionNum) {
                "$i byRegionID:${USB_THERMOMETRY_REGIONS.struRegion[i].byRegionID} byRegionEnabled:${USB_THERMOMETRY_REGIONS.struRegion[i].byRegionEnabled} dwRegionX:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionX} dwRegionY:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionY} dwRegionWidth:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionWidth} dwRegionHeight:${USB_THERMOMETRY_REGIONS.struRegion[i].dwRegionHeight}"
            }
        } else {
            "USB_SetThermometryRegions failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Sets the video format to 0x67, the same value both preview methods put in dwStreamType, with
     * bitrate, param type and value at 0. It returns nothing, so the preview methods go on to
     * start the stream even if this call fails.
     */
    fun USB_SetVideoParam(videoSize: Size, dwFramerate: Int) {
        val USB_VIDEO_PARAM = USB_VIDEO_PARAM()
        USB_VIDEO_PARAM.dwVideoFormat = 0x67
        USB_VIDEO_PARAM.dwWidth = videoSize.width
        USB_VIDEO_PARAM.dwHeight = videoSize.height
        USB_VIDEO_PARAM.dwFramerate = dwFramerate
        USB_VIDEO_PARAM.dwBitrate = 0
        USB_VIDEO_PARAM.dwParamType = 0
        USB_VIDEO_PARAM.dwValue = 0
        if (JavaInterface.getInstance().USB_SetVideoParam(userId, USB_VIDEO_PARAM)) {
            "USB_SetVideoParam Success!  dwVideoFormat:${USB_VIDEO_PARAM.dwVideoFormat} dwWidth:${USB_VIDEO_PARAM.dwWidth} dwHeight:${USB_VIDEO_PARAM.dwHeight} dwFramerate:${USB_VIDEO_PARAM.dwFramerate} dwBitrate:${USB_VIDEO_PARAM.dwBitrate} dwParamType:${USB_VIDEO_PARAM.dwParamType} dwValue:${USB_VIDEO_PARAM.dwValue}"
        } else {
            "USB_SetVideoParam failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
    }

    /**
     * Stores the SDK-returned handle in channel; -1 means the stream did not start. The Java
     * callback in the struct is handed to the SDK as is.
     */
    fun USB_StartStreamCallback(struStreamCBParam: USB_STREAM_CALLBACK_PARAM): Boolean {
        channel =
            JavaInterface.getInstance().USB_StartStreamCallback(userId, struStreamCBParam)
        if(channel != -1){
            return true
        } else {
            "USB_StartStreamCallback failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return false
    }

    fun USB_StartStreamCallbackJNA(
        cbParam: JALNOZAByJNA.USB_STREAM_CALLBACK_PARAM,
        struStreamCBParam: USB_STREAM_CALLBACK_PARAM
    ): Boolean {
        // The Java-side callback is registered at index userId in m_fnStreamCallBack before the
        // native start, so it is in place before the stream is started.
        JavaInterface.getInstance().m_fnStreamCallBack[userId] = struStreamCBParam.fnStreamCallBack

        // A fresh JNA struct is built instead of reusing cbParam. Only its callback field is taken
        // from cbParam; the stream type comes from the Java struct.
        val param = JALNOZAByJNA.USB_STREAM_CALLBACK_PARAM()

        // dwSize is filled with the struct's own native size from size(). pUser is a null pointer,
        // so the callback gets no user context.
        param.dwSize = param.size()
        param.dwStreamType = struStreamCBParam.dwStreamType
        param.pUser = Pointer.NULL
        param.fnStreamCallBack = cbParam.fnStreamCallBack

        // JNA Structure.write copies the Java field values into native memory. Without it, the
        // pointer passed below would point at memory that does not hold these values.
        param.write()

        // The native start takes the struct's pointer, and the returned handle replaces channel
        // just as in the non-JNA path. Errors are still read through JavaInterface.
        channel =
            JALNOZA.getInstance().USB_StartStreamCallback(userId, param.pointer);
        if(channel != -1){
            return true
        } else {
            "USB_StartStreamCallbackJNA failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return false
    }

    /**
     * Stops whichever channel the last stream start stored. channel is not reset afterwards.
     */
    fun USB_StopChannel(): Boolean {
        val success =
            JavaInterface.getInstance().USB_StopChannel(userId, channel)
        if (!success) {
            "USB_StopChannel failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
        return success
    }

    /**
     * Starts a firmware upgrade from the given file path and stores the handle in upgradeChannel,
     * with -1 on failure. The caller then polls USB_GetUpgradeState and finally calls
     * USB_CloseUpgradeHandle.
     */
    fun USB_Upgrade(upgradeFilePath: String) {
        val USB_UPGRADE_INFO = USB_UPGRADE_INFO()
        USB_UPGRADE_INFO.szFileName = upgradeFilePath
        upgradeChannel = JavaInterface.getInstance().USB_Upgrade(userId, USB_UPGRADE_INFO)
        if (upgradeChannel == -1) {
            "USB_Upgrade failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
    }

    /**
     * Returns true only after a login succeeds. Any earlier step that fails returns false and
     * leaves state as it was, except after a failed login, where the SDK is cleaned up.
     */
    fun openUsbDevice(context: Context): Boolean {
        "openUsbDevice: version ${USB_GetSDKVersion()}"

        // USB_Init runs only when no successful init is recorded, so repeated calls skip it after
        // the first success.
        if (!sdkInited) {
            if (USB_Init()) {
                sdkInited = true
            } else {
                return false
            }
        }

        // Zero or negative counts end the attempt here. The count also bounds how many entries
        // USB_EnumDevices reads.
        val deviceCount = USB_GetDeviceCount(context)
        if (deviceCount <= 0) {
            return false
        }

        if (!USB_EnumDevices(deviceCount)) {
            return false
        }

        // An existing session is logged out before the new login so its userId is not overwritten
        // while still open. The logout result does not stop the login.
        if (userId != -1) {
            val logout = USB_Logout()
            "openUsbDevice: 登录前的登出操作 end $logout"
        }
        // Always picks the first enumerated device. When several devices are attached, the others
        // are never logged in to.
        val deviceInfo = deviceInfoList[0]
        val login = USB_Login(deviceInfo)
        if (!login) {
            "openUsbDevice: USB_Login 失败 ${deviceInfo.dwIndex} ${deviceInfo.szDeviceName} ${deviceInfo.dwFd}"
            // After a failed login the SDK is released, and sdkInited is cleared only if the
            // cleanup succeeds, so the next call runs USB_Init again.
            val cleanUp = USB_Cleanup()
            if (cleanUp) {
                sdkInited = false
            }
            return false
        }
        return true
    }


    /**
     * Clears only the local id without calling the SDK logout. USB_Logout calls this after a
     * successful SDK logout.
     */
    fun resetUserId() {
        userId = -1
    }

    /**
     * Configures the video size and frame rate, starts the stream callback, and then sets the
     * thermal coding type. It returns 1 when the stream starts, or the SDK error code when it does
     * not. The defaults are 256 by 392, 25 and 8.
     */
    fun startStreamPreview(
        fStreamCallBack: FStreamCallBack,
        videoSize: Size = Size(256, 392),
        frameRate: Int = 25,
        videoCodingType: Int = 8
    ): Int {
        USB_SetVideoParam(videoSize, frameRate)
        val usbStreamCallbackParam = USB_STREAM_CALLBACK_PARAM()
        usbStreamCallbackParam.dwStreamType = 0x67
        usbStreamCallbackParam.fnStreamCallBack = fStreamCallBack
        val res = if (USB_StartStreamCallback(usbStreamCallbackParam)) {
            // The coding type is applied only after the stream is running and only when it is
            // positive. Its result is ignored, so this method returns 1 even if the call fails.
            if (videoCodingType > 0) {
                val ret = USB_SetThermalStreamParam(videoCodingType)
            }
            1
        } else {
            val errCode = JavaInterface.getInstance().USB_GetLastError()
            "startStreamPreview failed! errorCode:${errCode}"
            errCode
        }

        return res
    }

    /**
     * The JNA version of startStreamPreview has the same order, defaults and return rule. Frames
     * reach the caller through the JNA FStreamCallBack instead of the Java interface.
     */
    fun startStreamPreviewJNA(
        fStreamCallBack: JALNOZAByJNA.FStreamCallBack,
        videoSize: Size = Size(256, 392),
        frameRate: Int = 25,
        videoCodingType: Int = 8
    ): Int {
        USB_SetVideoParam(videoSize, frameRate)

        // Only the stream type and callback are set here. USB_StartStreamCallbackJNA copies the
        // callback into its own struct, so other fields of this one are never sent.
        var usbStreamCallbackParam = JALNOZAByJNA.USB_STREAM_CALLBACK_PARAM()
        usbStreamCallbackParam.dwStreamType = 0x67
        usbStreamCallbackParam.fnStreamCallBack = fStreamCallBack

        // Placeholder for the Java-side callback; frames are delivered through the JNA callback
        val callbackParam = USB_STREAM_CALLBACK_PARAM()
        callbackParam.dwStreamType = 0x67
        callbackParam.fnStreamCallBack = object: FStreamCallBack{
            override fun invoke(handle: Int, frameInfo: USB_FRAME_INFO?) {

            }

        }
        // Both structs are passed so that the Java placeholder is registered for userId and the
        // JNA callback goes to the native start.
        val res = if (USB_StartStreamCallbackJNA(usbStreamCallbackParam, callbackParam)) {
            if (videoCodingType > 0) {
                val ret = USB_SetThermalStreamParam(videoCodingType);
            }
            1
        } else {
            val errCode = JavaInterface.getInstance().USB_GetLastError()
            "startStreamPreviewJNA failed! resultCode:${errCode}"
            errCode
        }

        return res
    }

    /**
     * Stops the stream on the stored channel. The SDK error code is read on failure, but the
     * method returns nothing, so callers cannot see the outcome.
     */
    fun stopStreamPreview() {
        val stopChannel = USB_StopChannel()
        if (!stopChannel) {
            "stopStreamPreview failed! errorCode:${JavaInterface.getInstance().USB_GetLastError()}"
        }
    }

}
