/*
 * Holds one observable boolean per system right, each seeded from SystemRightUtils when the view
 * model is built. refresh re-reads all seven, and SystemRightDialogFragment also sets individual
 * fields when its switch is toggled.
 */
package com.hikvision.thermal.presentation.setting

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import hik.common.yyrj.businesscommon.utils.SystemRightUtils

class SystemRightViewModel : ViewModel() {
    /** STORAGE_FOR_MEDIA_SAVE */
    val storageMediaSave = ObservableBoolean(SystemRightUtils.isStorageForMediaSaveAllowed())

    /** STORAGE_FOR_MEDIA_SYNC */
    val storageMediaSync = ObservableBoolean(SystemRightUtils.isStorageForMediaSyncAllowed())

    /** STORAGE_FOR_LOGCAT */
    val storageLogcat = ObservableBoolean(SystemRightUtils.isStorageForLogcatAllowed())

    /** STORAGE_FOR_FIRMWARE */
    val storageFirmware = ObservableBoolean(SystemRightUtils.isStorageForFirmwareAllowed())

    /** CAMERA_FOR_MODULE_CONNECT */
    val cameraModuleConnect = ObservableBoolean(SystemRightUtils.isCameraForModuleConnectAllowed())

    /** CAMERA_FOR_DUAL */
    val cameraDual = ObservableBoolean(SystemRightUtils.isCameraForDualAllowed())

    /** MICROPHONE_FOR_DEVICE_TALK */
    val microphoneDeviceTalk = ObservableBoolean(SystemRightUtils.isMicrophoneForDeviceTalkAllowed())

    /**
     * Overwrites every field with the current SystemRightUtils answer, discarding any values set
     * directly since the last read.
     */
    fun refresh() {
        storageMediaSave.set(SystemRightUtils.isStorageForMediaSaveAllowed())
        storageMediaSync.set(SystemRightUtils.isStorageForMediaSyncAllowed())
        storageLogcat.set(SystemRightUtils.isStorageForLogcatAllowed())
        storageFirmware.set(SystemRightUtils.isStorageForFirmwareAllowed())
        cameraModuleConnect.set(SystemRightUtils.isCameraForModuleConnectAllowed())
        cameraDual.set(SystemRightUtils.isCameraForDualAllowed())
        microphoneDeviceTalk.set(SystemRightUtils.isMicrophoneForDeviceTalkAllowed())
    }
}
