/*
 * Holds the state of one device's settings screen and forwards login, logout and alarm-close
 * requests to LoginRepository with the stored user handler. Logout and reconnect are triggered by
 * putting a Unit on private LiveData, which switchMap turns into a repository call for whoever
 * observes loginResult or logoutResult. The remaining methods edit the shared SadpDeviceStore
 * lists, keyed by serialNo, to drop the discovered device or save its displayed name.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.DeviceInfo
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

class DeviceSettingViewModel(private val loginRepository: LoginRepository) : ViewModel() {
    val deviceTypeField = ObservableField<ThermalDeviceType>()
    val displayText = ObservableField<String>()
    val errorText = ObservableField<String>()
    val nameText = ObservableField<String>()
    private val _logoutResult = MutableLiveData<Unit>()
    private val _IsConnectionLost = MutableLiveData<Unit>()
    val connectionLostEvent = MutableLiveData<Event<Boolean>>()
    private val loginEnabled = ObservableField<Boolean>()
    val operationResult = ObservableField<Boolean>()
    lateinit var loginInfoModel: LoginInfoModel
    var autoLogin = true
    /**
     * Stays -1 until the caller sets it; closeAlarm and logout pass whatever value is here.
     */
    var userHandler = -1
    var channelId = -1
    var serialNo = ""
    var deviceName = ""

    /**
     * Each triggerConnectionLost call runs loginDevice again with loginInfoModel, which must be
     * assigned before the trigger fires.
     */
    val loginResult: LiveData<Event<DataResource<LoginInfoModel>>> =
        Transformations.switchMap(_IsConnectionLost) {
            loginRepository.loginDevice(loginInfoModel)
        }
    val logoutResult: LiveData<Event<DataResource<Boolean>>> =
        Transformations.switchMap(_logoutResult) {
            Logger.info("DeviceSettingViewModel", "DeviceSettingViewModel userHandler:$userHandler")
            loginRepository.deviceLogout(userHandler)
        }

    /**
     * Keeps the last nine characters: the 12-character serial "AB123456789X" gives substring(3) =
     * "23456789X"; shorter serials come back whole.
     */
    val serialSuffix: String
        get() = serialNo.takeIf { it.length >= 9 }?.substring(serialNo.length - 9)
            ?: serialNo

    fun closeAlarm() {
        loginRepository.closeAlarmId(userHandler)
    }

    fun logout() {
        _logoutResult.setValue(Unit)
    }

    fun triggerConnectionLost() {
        _IsConnectionLost.setValue(Unit)
    }

    fun onClick(view: View) {
        connectionLostEvent.setValue(Event(true))
    }

    /**
     * Removes in place every store entry whose serialNo equals this one, then assigns the same
     * list back through the store's setter.
     */
    fun removeSadpDevice() {
        SadpDeviceStore.getInstance().sadpDevices
            .filter {
                it.serialNo == serialNo
            }.let { matched ->
                SadpDeviceStore.getInstance().sadpDevices.also { it.removeAll(matched) }
            }.also {
                SadpDeviceStore.getInstance().sadpDevices = it
            }
    }

    fun saveDeviceInfo() {
        with(SadpDeviceStore.getInstance().getDeviceInfoList()) {
            val deviceInfo = DeviceInfo().apply {
                // The qualified this is needed because inside apply the bare name would resolve to
                // the DeviceInfo's own serialNo.
                serialNo = this@DeviceSettingViewModel.serialNo
                deviceName = nameText.get()
            }
            Logger.debug("DeviceSettingViewModel", "serialNo:${deviceInfo.serialNo}")
            Logger.debug("DeviceSettingViewModel", "deviceName:${deviceInfo.deviceName}")
            // Only the first entry with this serial is replaced, and the new entry is appended at
            // the end before the list is saved.
            firstOrNull { it.serialNo == deviceInfo.serialNo }?.also {
                remove(it)
            }
            add(deviceInfo)
            SadpDeviceStore.getInstance().saveDeviceInfoList(this)
        }
    }
}
