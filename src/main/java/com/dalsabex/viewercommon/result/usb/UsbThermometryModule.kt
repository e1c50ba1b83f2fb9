/*
 * Implements ModuleInfoProvider over the F2UsbModuleHelper USB calls, so each override performs a
 * device command or read and wraps the outcome in an ApiResult. Status 1 means success, and 0
 * comes with a localized message taken from the application context. Several getters do something
 * other than their names suggest, such as a system reset, a logout or a contrast read, so callers
 * must go by the helper call inside each one. Palette modes travel in ImageEnhancementBean: reads
 * fold the highlight and bird-watching flags into the pseudo palettes 9998 and 9999, and
 * encodeEnhancement unfolds them before the write. menuItems builds the palette menu that offers
 * these pseudo values.
 */
package com.dalsabex.viewercommon.result.usb

import android.util.Size
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.library.AppContext
import com.dalsabex.library.result.ApiResult
import com.dalsabex.modulelib.ModuleInfoProvider
import com.dalsabex.modulelib.ModuleMarker
import com.dalsabex.modulelib.ModuleStateListener
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.upgrade.ThermalInfoBuilder
import com.dalsabex.viewercommon.result.display.PseudoBean
import com.dalsabex.viewercommon.result.usb.module.stream.StreamCallbacks

internal class UsbThermometryModule : ModuleInfoProvider {
    /**
     * Set through setCallback; held here for whoever reads the module's listener.
     */
    var singleCallback: ModuleStateListener? = null
    /**
     * Builds a new list on every access, so edits to a returned list are not kept. When
     * UsbViewerState.isReady is true it gives the 6 compact entries, including the pseudo palettes
     * 9999 and 9998; otherwise it gives the 15 full entries, numbered 1, 2 and 10 to 22.
     */
    val menuItems: List<PseudoBean>
        get() = if (UsbViewerState.isReady) this.buildCompactItems() else this.buildFullItems()

    /**
     * Sends the manual image correction command and returns status 1 with empty data whatever the
     * device does.
     */
    override fun getModelName(): ApiResult<String> {
            F2UsbModuleHelper.USB_SetImageManualCorrect()
            return ApiResult(1, "", "")
        }
        /**
         * Stops the stream preview and always reports status 1.
         */
        override fun getDeviceSerial(): ApiResult<String> {
            F2UsbModuleHelper.stopStreamPreview()
            return ApiResult(1, "", "")
        }

    /**
     * Opens the USB device with the application context; if opening fails, it returns status 0 and
     * the retry message.
     */
    override fun getDeviceName(): ApiResult<String> {
            return if (F2UsbModuleHelper.openUsbDevice(AppContext.getAppContext())) {
                ApiResult(1, "", "")
            } else ApiResult(
                0, "", AppContext.getAppContext().getString(
                    R.string.ViewerDeviceConnectFailedAndRetry)
            )
        }
        /**
         * Performs a system reset. Any result other than true gives status 0 with the reset-failed
         * message.
         */
        override fun getFirmwareVersion(): ApiResult<String> {
            val usbModuleInfo = F2UsbModuleHelper.USB_SetSystemReset()
            return if (usbModuleInfo == true) ApiResult(1, "", "") else ApiResult(
                0,
                "",
                AppContext.getAppContext().getString(R.string.ViewerDeviceResetFailed)
            )
        }

    /**
     * Reads the device info. A null read still yields a non-null data value, an empty
     * UsbModuleInfo, so callers can read the data field without a null check.
     */
    override fun getUsbModuleInfo(): ApiResult<UsbModuleInfo> {
            val info = F2UsbModuleHelper.USB_GetSystemDeviceInfo()
            return if (info != null) ApiResult(1, info, "") else ApiResult(
                0,
                UsbModuleInfo(),
                AppContext.getAppContext().getString(R.string.ViewerGetDeviceInfoFailed)
            )
        }

    /** Resetting the module is the system reset that getFirmwareVersion sends. */
    override fun resetUsbDevice(): ApiResult<String> = getFirmwareVersion()

    /**
     * Logs out of the device; only a true result counts as success.
     */
    override fun getVersion(): ApiResult<String> {
            val logout = F2UsbModuleHelper.USB_Logout()
            return if (logout == true) ApiResult(1, "", "") else ApiResult(
                0, "", AppContext.getAppContext().getString(
                    R.string.ViewerDeviceLogoutFailed)
            )
        }
        /**
         * Returns the image contrast read from the device, always with status 1.
         */
        override fun getCorridorMode(): ApiResult<Int> {
            val brightness = F2UsbModuleHelper.USB_GetImageContrast()
            return ApiResult(1, brightness, "")
        }

    /**
     * Returns the image brightness, always with status 1.
     */
    override fun getImageFlipStyle(): ApiResult<Int> {
            val brightness = F2UsbModuleHelper.USB_GetImageBrightNess()
            return ApiResult(1, brightness, "")
        }

    /**
     * Returns the current thermometry mode, the same value that setThermometryMode writes, always
     * with status 1.
     */
    override fun getDigitalZoom(): ApiResult<Int> {
            val mode = F2UsbModuleHelper.USB_GetThermometryMode()
            return ApiResult(1, mode, "")
        }
        /**
         * Pushes the freshly read parameters into ThermalInfoBuilder before returning them, so
         * display settings follow the device whenever this is called.
         */
        override fun getCursorInfo(): ApiResult<ThermometryBasic> {
            val thermometryBasicParam = F2UsbModuleHelper.USB_GetThermometryBasicParam()
            ThermalInfoBuilder.setDisplaySettings(thermometryBasicParam)
            return ApiResult(1, thermometryBasicParam, "")
        }

    /**
     * A null read gives status 0 with an empty list and a fixed literal message that is not a
     * string resource; otherwise it returns the regions with status 1.
     */
    override fun getFrameList(): ApiResult<List<ThermometryRegionExpertBean>> {
            val thermometryExpertRegions = F2UsbModuleHelper.USB_GetThermometryExpertRegions()
            return if (thermometryExpertRegions == null) ApiResult(
                0,
                ArrayList(),
                "专家规则获取有误"
            ) else ApiResult(1, thermometryExpertRegions, "")
        }
        /**
         * Returns the image and video adjustment read from the device, always with status 1.
         */
        override fun getImageVideoAdjust(): ApiResult<ImageVideoAdjustBean> {
            val thermometryExpertRegions = F2UsbModuleHelper.USB_GetImageVideoAdjust()
            return ApiResult(1, thermometryExpertRegions, "")
        }

    /**
     * Reverses the mapping in encodeEnhancement. A write of 9999 stores palette 1 with
     * bird-watching 1, and the next read turns it back into 9999.
     */
    override fun getImageEnhancement(): ApiResult<ImageEnhancementBean> {
            val basic = F2UsbModuleHelper.USB_GetImageEnhancement()

            // Highlight and bird-watching modes are shown as the pseudo palettes 9998 and 9999
            if (basic.highLightMode == 1) {
                // Highlight is checked first, so if both flags are 1 the palette reads as 9998.
                basic.paletteMode = 9998
            } else if (basic.birdWatchingMode == 1) {
                basic.paletteMode = 9999
            }
            return ApiResult(1, basic, "")
        }


    /**
     * The compact entries use the three-argument constructor with no preview drawable. The
     * bird-watching label is a literal string rather than a resource, so it does not follow the
     * app locale.
     */
    private fun buildCompactItems(): MutableList<PseudoBean> {
        val list: MutableList<PseudoBean> = ArrayList<PseudoBean>()
        list.add(PseudoBean(R.drawable.palette_compact_bird_watching, "观鸟", 9999))
        list.add(PseudoBean(R.drawable.palette_compact_highlight, getString(R.string.ViewerPalette20), 9998))
        list.add(PseudoBean(R.drawable.palette_compact_1, getString(R.string.ViewerPalette1), 1))
        list.add(PseudoBean(R.drawable.palette_compact_2, getString(R.string.ViewerPalette2), 2))
        list.add(PseudoBean(R.drawable.palette_compact_11, getString(R.string.ViewerPalette11), 11))
        list.add(PseudoBean(R.drawable.palette_compact_14, getString(R.string.ViewerPalette14), 14))

        return list
    }

    /**
     * Each full entry carries an icon, a localized name, its palette number and a preview
     * drawable. The pseudo palettes 9998 and 9999 are not in this list, so highlight and
     * bird-watching can only be picked from the compact menu.
     */
    private fun buildFullItems(): MutableList<PseudoBean> {
        val list: MutableList<PseudoBean> = ArrayList<PseudoBean>()
        list.add(
            PseudoBean(
                R.drawable.palette_icon_1,
                getString(R.string.ViewerPalette1),
                 1,
                R.drawable.palette_preview_1
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_2,
                getString(R.string.ViewerPalette2),
                 2,
                R.drawable.palette_preview_2
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_10,
                getString(R.string.ViewerPalette10),
                 10,
                R.drawable.palette_preview_10
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_11,
                getString(R.string.ViewerPalette11),
                 11,
                R.drawable.palette_preview_11
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_12,
                getString(R.string.ViewerPalette12),
                 12,
                R.drawable.palette_preview_12
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_13,
                getString(R.string.ViewerPalette13),
                 13,
                R.drawable.palette_preview_13
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_14,
                getString(R.string.ViewerPalette14),
                 14,
                R.drawable.palette_preview_14
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_15,
                getString(R.string.ViewerPalette15),
                 15,
                R.drawable.palette_preview_15
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_16,
                getString(R.string.ViewerPalette16),
                 16,
                R.drawable.palette_preview_16
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_17,
                getString(R.string.ViewerPalette17),
                 17,
                R.drawable.palette_preview_17
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_18,
                getString(R.string.ViewerPalette18),
                 18,
                R.drawable.palette_preview_18
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_19,
                getString(R.string.ViewerPalette19),
                 19,
                R.drawable.palette_preview_19
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_20,
                getString(R.string.ViewerPalette20),
                 20,
                R.drawable.palette_preview_20
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_21,
                getString(R.string.ViewerPalette21),
                 21,
                R.drawable.palette_preview_21
            )
        )
        list.add(
            PseudoBean(
                R.drawable.palette_icon_22,
                getString(R.string.ViewerPalette22),
                 22,
                R.drawable.palette_preview_22
            )
        )

        return list
    }


    fun setCallback(callback: ModuleStateListener?) {
        singleCallback = callback
    }

    /**
     * Ignores the helper's result and always reports status 1; encodeFilters relies on it to
     * switch to mode 2.
     */
    fun setThermometryMode(mode: Int): ApiResult<String> {
        F2UsbModuleHelper.USB_SetThermometryMode(mode)
        return ApiResult(1, "", "")
    }

    /**
     * Sets the temperature unit from ViewerSettings.enabled, 1 when enabled and 2 otherwise, and
     * overwrites any unit the caller put in. The display settings are updated before the device
     * write, so they change even if the write fails. The write result becomes the status code.
     */
    override fun formatCursor(thermometryBasic: ThermometryBasic): ApiResult<String> {
        thermometryBasic.temperatureUnit = if (ViewerSettings.enabled) 1 else 2
        ThermalInfoBuilder.setDisplaySettings(thermometryBasic)
        val deviceSerial = F2UsbModuleHelper.USB_SetThermometryBasicParam(thermometryBasic)
        return ApiResult(deviceSerial, "", "")
    }

    /**
     * Like encodeEnhancement, the result reflects UsbViewerState.locked and not the outcome of
     * the write.
     */
    override fun encodeAdjust(imageVideoAdjust: ImageVideoAdjustBean): ApiResult<String> {
        F2UsbModuleHelper.USB_SetImageVideoAdjust(imageVideoAdjust)
        return if (UsbViewerState.locked) ApiResult(1, "", "") else ApiResult(
            0, "", AppContext.getAppContext().getString(
                R.string.ViewerConfigSettingFailed)
        )
    }

    /**
     * Changes the caller's beans in place before the write. Each alarm string is parsed as a float
     * and cut toward zero, so "36.7" becomes "36" and "-2.5" becomes "-2". A non-numeric alarm
     * throws NumberFormatException before anything is written.
     */
    override fun encodeFilters(thermometryRegionExpertList: List<ThermometryRegionExpertBean>): ApiResult<String> {
        for (bean in thermometryRegionExpertList) {
            bean.reflectiveTemp = "1100"
            bean.alarm = bean.alarm.toFloat().toInt().toString()
        }
        // The mode is switched to 2 before the regions are written, even for an empty list, and
        // the result is status 1 whatever the write returns.
        setThermometryMode(2)

        F2UsbModuleHelper.USB_SetThermometryExpertRegions(thermometryRegionExpertList)
        return ApiResult(1, "", "")
    }

    override fun encodeMarker(streamCallback: ModuleMarker): ApiResult<String> {
        // An unchecked cast: any ModuleMarker that is not a StreamCallbacks throws
        // ClassCastException here.
        val callbacks = streamCallback as StreamCallbacks
        val streamCallBack = callbacks.callback
        val jnaCallback = callbacks.jnaCallback

        if (streamCallBack != null) {

            // The size and the final argument 8 are fixed; only the palette comes from
            // ViewerSettings.level.
            var size = Size(192, 520)
            val palette = ViewerSettings.level
            // Stops any running preview first so the new callback, size and palette take effect on
            // a fresh start.
            F2UsbModuleHelper.stopStreamPreview()
            var initResult = F2UsbModuleHelper.startStreamPreview(streamCallBack, size, palette, 8)
            // Only a start result of exactly 1 counts as success; any other code is put into the
            // error message.
            if (initResult == 1) {
                return ApiResult(1, "", "")
            } else {
                return ApiResult(0, "", "startStreamPreview error $initResult")
            }
        } else {
            return ApiResult(0, "", "startStreamPreview error")
        }
    }

    /**
     * Maps the pseudo palettes onto real device flags. For example, 9998 is written as palette 1
     * with highLightMode 1 and birdWatchingMode 0. Any other value, such as 14, is written as is
     * with both flags cleared, so picking a normal palette turns off both modes.
     */
    override fun encodeEnhancement(imageEnhancement: ImageEnhancementBean): ApiResult<String> {
        var paletteMode: Int
        var birdWatching: Int
        var lightHits: Int
        // 9999 and 9998 are pseudo palettes that switch on bird-watching or highlight mode
        if (imageEnhancement.paletteMode == 9999) {
            paletteMode = 1
            birdWatching = 1
            lightHits = 0
        } else if (imageEnhancement.paletteMode == 9998) {
            paletteMode = 1
            birdWatching = 0
            lightHits = 1
        } else {
            birdWatching = 0
            lightHits = 0
            paletteMode = imageEnhancement.paletteMode
        }
        // Writes the mapped values back into the caller's bean, so after the call a bean that held
        // 9999 holds palette 1 and birdWatchingMode 1.
        imageEnhancement.paletteMode = paletteMode
        imageEnhancement.birdWatchingMode = birdWatching
        imageEnhancement.highLightMode = lightHits
        F2UsbModuleHelper.USB_SetImageEnhancement(imageEnhancement)

        // Success depends only on UsbViewerState.locked. The result of USB_SetImageEnhancement
        // is not checked.
        return if (UsbViewerState.locked) ApiResult(
            1,
            "",
            ""
        ) else ApiResult(
            0, "", AppContext.getAppContext().getString(
                R.string.ViewerConfigSettingFailed)
        )
    }

    /**
     * Resolves a string resource through the application context, so labels follow the app locale
     * at the moment the menu is built.
     */
    private fun getString(resId: Int): String {
        return AppContext.getAppContext().getString(resId)
    }

    companion object
}
