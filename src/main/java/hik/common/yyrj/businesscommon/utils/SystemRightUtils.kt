/*
 * Reads each stored consent as a boolean from MMKV, with one getter per purpose and one key per
 * getter.
 */
package hik.common.yyrj.businesscommon.utils

import com.dalsabex.library.util.MmkvUtils

/**
 * Whether the user has allowed the app to use a system right for a given purpose. The screens
 * store each consent in MMKV under the purpose's key once the user agrees; until then it is not
 * allowed.
 */
object SystemRightUtils {

    /**
     * Each key here must equal the key the consenting screen writes, character for character; any
     * other spelling reads a different MMKV entry, so the consent would not be seen.
     */
    @JvmStatic
    fun isStorageForMediaSaveAllowed(): Boolean = MmkvUtils.getBoolean("STORAGE_FOR_MEDIA_SAVE")

    @JvmStatic
    fun isStorageForMediaSyncAllowed(): Boolean = MmkvUtils.getBoolean("STORAGE_FOR_MEDIA_SYNC")

    @JvmStatic
    fun isStorageForLogcatAllowed(): Boolean = MmkvUtils.getBoolean("STORAGE_FOR_LOGCAT")

    @JvmStatic
    fun isStorageForFirmwareAllowed(): Boolean = MmkvUtils.getBoolean("STORAGE_FOR_FIRMWARE")

    /**
     * UsbStateHelper.isUsbReady returns this same value.
     */
    @JvmStatic
    fun isCameraForModuleConnectAllowed(): Boolean = MmkvUtils.getBoolean("CAMERA_FOR_MODULE_CONNECT")

    @JvmStatic
    fun isCameraForDualAllowed(): Boolean = MmkvUtils.getBoolean("CAMERA_FOR_DUAL")

    @JvmStatic
    fun isMicrophoneForDeviceTalkAllowed(): Boolean = MmkvUtils.getBoolean("MICROPHONE_FOR_DEVICE_TALK")
}
