/*
 * Decides whether the app supports a connected module and finds the newest bundled firmware file
 * it can install. Version info comes either from the device's two description strings through
 * parseVersionInfo or from a file name through parseUpgradeFileName, and both give a
 * UsbModuleVersionBean. copyUpgradeFilesFromAssets places the files for the current mode in the
 * upgrade directory. findUpgradeFile then scans that directory for a file with the device's ID and
 * a later build date. The supported ID list and the copied file set both switch on
 * UsbViewerState.isReady.
 */
package com.dalsabex.viewercommon.upgrade

import com.dalsabex.library.AppContext
import com.dalsabex.library.util.FileUtils2
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.ViewerSettings
import java.io.File
import java.io.FileNotFoundException

/**
 * 用于升级检查
 */
object FirmwareUpgradeManager {
    /**
     * 默认机芯 ID
     */
    private val defaultModuleIds = listOf("0953560101", "0953560104")

    /**
     * 备用机芯 ID
     */
    private val alternateModuleIds = listOf("0953560102", "0953560103")

    /**
     * 检查是否可以升级
     */
    private fun isUpgradeAvailable(
        usbModuleVersion: UsbModuleVersionBean?,
        usbModuleVersionUpgrade: UsbModuleVersionBean?,
    ): Boolean {
        "设备usbModuleVersion: ${usbModuleVersion?.deviceId}"
        "文件usbModuleVersionUpgrade: ${usbModuleVersionUpgrade?.deviceId}"

        // A missing side means no upgrade. The IDs must match, and the device's build date must be
        // strictly older: 20220909 against 20221118 gives true, and equal dates give false. toInt
        // throws NumberFormatException on a non-numeric date.
        if (usbModuleVersion == null) {
            return false
        }

        if (usbModuleVersionUpgrade == null) {
            return false
        }

        // 机芯id不同不能升级
        if (usbModuleVersion.deviceId != usbModuleVersionUpgrade.deviceId) {
            return false
        }

        // 设备版本时间小于升级文件的版本时间才可以升级
        if (usbModuleVersion.buildDate.toInt() < usbModuleVersionUpgrade.buildDate.toInt()) {
            return true
        }

        return false
    }


    /**
     * 解析升级文件，构建升级版本信息
     *
     * @param fileName 升级文件名
     * @return 升级文件信息
     */
    private fun parseUpgradeFileName(fileName: String): UsbModuleVersionBean? {
        // Only the text before the first dot is read, and fields are taken from the end. In
        // ..._APP_020003_20220909_FPGA_023201_0953560102.bin the firmware version is 020003, the
        // build date 20220909, the FPGA version 023201 and the device ID 0953560102. Names without
        // a dot, or with fewer than six underscore fields, give null.
        val str = fileName.split(".")
        if (str.size < 2) {
            return null
        }
        val fields = str[0].split("_")
        if (fields.size < 6) {
            return null
        }
        val usbModuleVersion = UsbModuleVersionBean()
        usbModuleVersion.apply {
            this.firmwareVersion = fields[fields.size - 5]
            this.fpgaVersion = fields[fields.size - 2]
            this.buildDate = fields[fields.size - 4]
            this.deviceId = fields[fields.size - 1]
        }
        return usbModuleVersion
    }


    /**
     * 检查当前APP是否能与此设备配合使用
     *
     * @param fpgaVersionDesc FPGA固件版本
     * @param firmwareVersionDesc 图像处理固件版本
     */
    fun canWorkWithDevice(firmwareVersionDesc: String, fpgaVersionDesc: String): Boolean {
        if (fpgaVersionDesc.isEmpty()) {
            return false
        }
        val supportedIds = if (UsbViewerState.isReady) {
            alternateModuleIds
        } else {
            defaultModuleIds
        }
        // ViewerSettings.level is set before the support check: 50 for an alternate ID and 25 for
        // a default one. It therefore changes even when false is returned, and an ID in neither
        // list leaves it unchanged. An unparseable description returns false.
        parseVersionInfo(
            firmwareVersionDesc,
            fpgaVersionDesc
        )?.also { usbModuleVersion ->
            // 我们应该找到支持的ID
            if (alternateModuleIds.contains(usbModuleVersion.deviceId)) {
                ViewerSettings.level = 50
            } else if (defaultModuleIds.contains(usbModuleVersion.deviceId)) {
                ViewerSettings.level = 25
            }
            if (!supportedIds.contains(usbModuleVersion.deviceId)) {
                val message = "checkAppCanWorkWithTheDevice APP 不支持机芯 ID ${usbModuleVersion.deviceId} 的设备"

                return false
            }
        } ?: return false
        return true
    }

    /**
     * 检查是否存在升级文件
     *
     * @param upgradeDirPath  升级文件夹路径
     * @param usbModuleVersion  设备当前版本信息
     * @return <更新检查文件的路径，文件内使用的日期>
     */
    fun findUpgradeFile(upgradeDirPath: String, usbModuleVersion: UsbModuleVersionBean): Pair<String, String> {
        val file = File(upgradeDirPath)
        // A missing path, or one that is not a directory, gives two empty strings, the same result
        // as finding no usable file.
        if (!file.isDirectory || !file.exists()) {
            return kotlin.Pair("", "")
        }
        var usbModuleVersionSelected: UsbModuleVersionBean? = null
        var selectedFilePath = ""
        file.listFiles()?.forEach { file ->
            val fileName = file.name
            "checkHasUpgradeFile: $fileName"
            // Files whose names don't parse are skipped. A candidate replaces the current pick
            // only if its build date is later, so the newest file wins, and among equal dates the
            // first in listFiles order stays.
            parseUpgradeFileName(fileName)?.also { usbModuleVersionUpgrade ->
                if (isUpgradeAvailable(usbModuleVersion, usbModuleVersionUpgrade)) {
                    if (null == usbModuleVersionSelected) {
                        usbModuleVersionSelected = usbModuleVersionUpgrade
                        selectedFilePath = file.absolutePath
                    } else if (isUpgradeAvailable(usbModuleVersionSelected, usbModuleVersionUpgrade)) {
                        usbModuleVersionSelected = usbModuleVersionUpgrade
                        selectedFilePath = file.absolutePath
                    }
                }
            }
        }
        usbModuleVersionSelected?.also {
            return kotlin.Pair(selectedFilePath, it.buildDate)
        }
        return Pair("", "")
    }


    fun parseVersionInfo(
        firmwareVersionDesc: String,
        fpgaVersionDesc: String
    ): UsbModuleVersionBean? {
        // Each description needs at least three underscore fields, and only the second and third
        // are used. For example, A_020003_20221118 gives firmware version 020003 and build date
        // 20221118.
        var fields = firmwareVersionDesc.split("_")
        if (fields.size < 3) {
            return null
        }
        val firmwareVersion = fields[1]
        val buildDate = fields[2]

        fields = fpgaVersionDesc.split("_")
        if (fields.size < 3) {
            return null
        }
        val fpgaVersion = fields[1]
        val deviceId = fields[2]

        val usbModuleVersion = UsbModuleVersionBean()
        usbModuleVersion.apply {
            this.firmwareVersion = firmwareVersion
            this.fpgaVersion = fpgaVersion
            this.buildDate = buildDate
            this.deviceId = deviceId
        }
        return usbModuleVersion
    }


    /**
     * 将资产复制到真实文件
     *
     */
    fun copyUpgradeFilesFromAssets() {
        // The names follow the pattern parseUpgradeFileName reads, and their device IDs match the
        // list canWorkWithDevice accepts in the same mode.
        val upgrades: List<String> =
            if (UsbViewerState.isReady) {
                listOf(
                    "HM-TM42-07RGT_0953560102_UVC_APP_020003_20220909_FPGA_023201_0953560102.bin",
                    "HM-TM42-10RGT_0953560103_UVC_APP_020003_20220909_FPGA_033201_0953560103.bin"
                )
            } else {
                listOf(
                    "HM-TJ32-7RF_0953560101_UVC_APP_020003_20221118_FPGA_013401_0953560101.bin",
                    "HM-TJ12-3ARF_0953560104_UVC_APP_020003_20221118_FPGA_043401_0953560104.bin"
                )
            }
        val context = AppContext.context
        upgrades.forEach { upgrade ->
            val assetFilePath = "F2Upgrade/$upgrade"
            val filePath = "${getUpgradeDirectory()}/$upgrade"
            // A missing asset is skipped so the other file is still copied; any other exception
            // propagates.
            try {
                "copyAssetsFPGA ${
                    FileUtils2.copyAssetToFile(
                        context,
                        assetFilePath,
                        filePath
                    )
                } $assetFilePath"
                "copyAssetsFPGA filePath $filePath"
            } catch (e: FileNotFoundException) {
                "copyAssetsFPGAUpgradeFile: $assetFilePath 文件不存在，忽略"
            }
        }
    }

    /**
     * 升级文件目录
     */
    private val upgradeDirectory = File(AppContext.context.filesDir, "F2Upgrade").absolutePath

    /**
     * The path is fixed when the object is first used, from AppContext.context.filesDir, so that
     * context must be set by then.
     */
    fun getUpgradeDirectory() = upgradeDirectory

}
