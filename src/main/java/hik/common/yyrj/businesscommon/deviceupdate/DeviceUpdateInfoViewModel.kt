/*
 * Keeps a locally stored list of device update records in step with server update checks and
 * exposes the check results as LiveData. Callers push request models into private MutableLiveData
 * triggers, and switchMap turns each new value into a fresh repository call, so observers see only
 * the latest request's result. The stored list from SadpDeviceStore is read, merged or appended,
 * then saved back. Two public flags stop requests from repeating, and appBehind sends one native
 * message through the camera SDK.
 */
package hik.common.yyrj.businesscommon.deviceupdate

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.sun.jna.Structure
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.deviceupdate.data.CheckUpdateRepositoryImpl
import hik.common.yyrj.businesscommon.deviceupdate.data.PackageInfo
import hik.common.yyrj.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.yyrj.businesscommon.entry.LocalDeviceUpdateInfo
import java.util.Locale

/**
 * By default the repository runs its work on AsyncTask's shared thread pool, and the store is the
 * process-wide SadpDeviceStore instance.
 */
class DeviceUpdateInfoViewModel(
    val checkUpdateRepositoryImpl: CheckUpdateRepositoryImpl
    = CheckUpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR),
    val settingConfig: SadpDeviceStore = SadpDeviceStore.getInstance()

) : ViewModel() {
    private val _getUpdateInfo: MutableLiveData<List<UpdateRequestModel>> =
        MutableLiveData<List<UpdateRequestModel>>()

    /**
     * Each new list set on _getUpdateInfo starts a new checkUpdateList call, and observers move to
     * that call's LiveData, dropping the earlier one.
     */
    val updateInfoList: LiveData<Event<DataResource<List<PackageInfo>>>> = Transformations.switchMap(_getUpdateInfo) {
        checkUpdateRepositoryImpl.checkUpdateList(it)
    }

    private val _getCurrentDeviceUpdateInfo: MutableLiveData<UpdateRequestModel> =
        MutableLiveData<UpdateRequestModel>()

    val getCurrentDeviceUpdateInfo: LiveData<Event<DataResource<PackageInfo>>> =
        Transformations.switchMap(_getCurrentDeviceUpdateInfo) {
            checkUpdateRepositoryImpl.checkCurrentDeviceUpdateInfo(it)
        }

    /**
     * Set by getUpdateInfos from the locale and passed as the language flag in every request it
     * builds.
     */
    var isCurrentPhoneLanguageCN = true

    /**
     * 更新本地从服务器获取到的新的升级数据
     */
    fun updateLocalList(packInfoList: List<PackageInfo?>): List<LocalDeviceUpdateInfo> {
        val localLastUpdateInfos = settingConfig.getDeviceUpdateInfos()
        // An empty store is filled with every non-null server entry; otherwise only entries whose
        // firmcode is already stored are merged, and unknown firmcodes are not added.
        if (localLastUpdateInfos.isEmpty()) {
            for (info in packInfoList.filterNotNull()) {
                localLastUpdateInfos.add(convertPackInfoToLocalUpdateDeviceInfo(info))
            }
        } else {
            for (info in packInfoList.filterNotNull()) {
                // Entries without md5 are skipped only when merging; the first fill above keeps
                // them.
                if (info.md5 == null) {
                    continue
                }
                val packInfo = convertPackInfoToLocalUpdateDeviceInfo(info)
                // Example: stored firmcode "A" with newVersion "1.0" and server entry "A", version
                // "1.2", md5 "m" gives a stored record with newVersion "1.2" and md5 "m".
                localLastUpdateInfos.forEachIndexed { index, localDeviceUpdateInfo ->
                    if (localDeviceUpdateInfo.firmcode == packInfo.firmcode) {
                        // The server's version is the stored new version (a null one keeps it); the
                        // camera's own version, stored at login, stays.
                        packInfo.newVersion?.let { localDeviceUpdateInfo.newVersion = it }
                        localDeviceUpdateInfo.md5 = packInfo.md5
                        localDeviceUpdateInfo.serverUrl = packInfo.serverUrl
                        localLastUpdateInfos[index] = localDeviceUpdateInfo
                    }
                }
            }
        }
        SadpDeviceStore.getInstance().save(localLastUpdateInfos)
        return localLastUpdateInfos
    }

    /**
     * 将从服务器类型转化成本地数据库类型的数据
     */
    private fun convertPackInfoToLocalUpdateDeviceInfo(info: PackageInfo): LocalDeviceUpdateInfo {
        // version stays empty here; newVersion takes the server's version, and a missing devType
        // or language becomes "".
        return LocalDeviceUpdateInfo(
            md5 = info.md5,
            devType = info.devType ?: "",
            firmcode = info.firmwareCode,
            language = info.language ?: "",
            version = "",
            serverUrl = info.packageUrl,
            newVersion = info.version,
        )
    }


    fun addUpdateInfo(updateInfo: LocalDeviceUpdateInfo) {
        val updateInfos: MutableList<LocalDeviceUpdateInfo> = settingConfig.getDeviceUpdateInfos()
        // A record whose firmcode is already stored makes this call a no-op, so firmcodes stay
        // unique.
        if (updateInfos.filter { it.firmcode == updateInfo.firmcode }.isNotEmpty()) {
            return
        }
        // Only once the list has 11 or more entries are records with the new one's serialNo
        // dropped before appending, so the list is not capped.
        if (updateInfos.size > 10) {
            // walk backwards so removals do not shift the indices still to visit
            for (index in updateInfos.size - 1 downTo 0) {
                if (updateInfos[index].serialNo == updateInfo.serialNo) {
                    updateInfos.removeAt(index)
                }
            }
        }
        updateInfos.add(updateInfo)
        SadpDeviceStore.getInstance().save(updateInfos)
    }

    var onRequestUpdateInfo: Boolean = false

    fun getCurrentOnlineDeviceUpdateInfo(updateRequestModel: UpdateRequestModel) {
        // Only onCleared resets this flag in this class, so later calls are ignored unless a
        // caller resets the public var.
        if (onRequestUpdateInfo) return
        onRequestUpdateInfo = true
        _getCurrentDeviceUpdateInfo.value = updateRequestModel
    }

    fun getLocalUpdateDeviceList(): MutableList<LocalDeviceUpdateInfo> {
        return settingConfig.getDeviceUpdateInfos()
    }


    fun getUpdateInfos(locale: Locale) {
        if (isCheckUpdateSuccess) return
        // Case-insensitive, so Locale.CHINA (country "CN") gives true, and Locale.US gives false.
        isCurrentPhoneLanguageCN = locale.country.equals("cn", true)
        val infoList: MutableList<LocalDeviceUpdateInfo> = settingConfig.getDeviceUpdateInfos()
        val paramsRequestModelList: List<UpdateRequestModel> = infoList.map {
            UpdateRequestModel(
                it.firmcode, isCurrentPhoneLanguageCN,
                serialNo = RANDOM_SERIAL_NO
            )
        }
        // With no stored devices, nothing is posted and updateInfoList is not triggered.
        if (paramsRequestModelList.isEmpty()) return
        // postValue lets this run off the main thread; observers get the value on the main thread.
        _getUpdateInfo.postValue(paramsRequestModelList)
    }


    /**
     * When true, getUpdateInfos returns at once; nothing in this class sets it.
     */
    var isCheckUpdateSuccess: Boolean = false

    override fun onCleared() {
        super.onCleared()
        onRequestUpdateInfo = false
    }

    fun appBehind() {
        val thermal_msg_config: HCUSBCameraSDKByJNA.THERMAL_MSG_Config =
            HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val msg_for_app_behind: Structure = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_APP_BEHIND()
        // write copies the struct's fields into native memory, so it must come before its pointer
        // is handed to the outer config, which is itself written before the SDK call.
        msg_for_app_behind.write()
        thermal_msg_config.type = 15
        thermal_msg_config.len = 4
        thermal_msg_config.devInfo = msg_for_app_behind.pointer
        thermal_msg_config.write()

        val ret = HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermal_msg_config.pointer)
        // The SDK's return value is only logged; failures are not reported to callers.
        Logger.d("DeviceUpdateInfoViewModel","appBehind: $ret")
    }

    companion object {
        /**
         * Every request built in getUpdateInfos carries this fixed serialNo.
         */
        const val RANDOM_SERIAL_NO = "517677910"
        const val TAG = "DeviceUpdateInfoViewModel"
    }

}
