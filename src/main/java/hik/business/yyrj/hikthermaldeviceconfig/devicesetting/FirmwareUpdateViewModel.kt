/*
 * Keeps the firmware-update state of the device settings screen and turns calls into repository
 * LiveData. readFirmwareCode and startUpgrade only set a value on a private trigger, and switchMap
 * then asks UpdateRepository and exposes its answer. Each new trigger replaces the previous
 * source. onPackageListed stores the server's package and sets updateChecker, and closeUpgrade
 * releases the repository's upgrade once it has ended.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateModel
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateRepository
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.deviceupdate.data.PackageInfo
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.FirmwareCodeList

/**
 * Firmware-update state of the device settings screen; [updateChecker] drives the visibility of the
 * update entry in the device settings layout.
 */
class FirmwareUpdateViewModel(
    private val updateRepository: UpdateRepository,
    private val userRepository: SadpDeviceStore,
    application: Application
) : AndroidViewModel(application) {
    val updateChecker = ObservableBoolean()

    /** The package the update server lists for the camera's firmware code, null while it lists none. */
    var packageInfo: PackageInfo? = null

    private val _firmwareCodeRequest = MutableLiveData<Int>()
    /**
     * switchMap runs the repository call only while firmwareCodeResult has an active observer, and
     * it stops forwarding an older lookup once a newer id arrives.
     */
    val firmwareCodeResult: LiveData<Event<DataResource<FirmwareCodeList>>> =
        Transformations.switchMap(_firmwareCodeRequest) {
            updateRepository.getFirmwareCodeList(it)
        }

    private val _upgradeRequest = MutableLiveData<Pair<String, LoginInfoModel>>()
    val upgradeResult: LiveData<Event<DataResource<UpdateModel>>> =
        Transformations.switchMap(_upgradeRequest) {
            updateRepository.startUpgrade(it.first, it.second)
        }

    /** Reads the firmware code of the camera logged in as [userId]. */
    fun readFirmwareCode(userId: Int) {
        // setValue has to be called on the main thread.
        _firmwareCodeRequest.setValue(userId)
    }

    /** The server's answer for the camera's firmware code: the entry shows when it lists another version. */
    fun onPackageListed(info: PackageInfo?, cameraVersion: String) {
        packageInfo = info
        // Example: a listed "V5.6.0" against a camera at "V5.5.0" sets true, while equal strings
        // or a null package set false. Any different string counts, so an older listed version
        // shows the entry too.
        updateChecker.set(info != null && info.version != cameraVersion)
    }

    fun startUpgrade(filePath: String, loginInfoModel: LoginInfoModel) {
        _upgradeRequest.setValue(filePath to loginInfoModel)
    }

    /** Releases the upgrade handle once the upgrade has ended. */
    fun closeUpgrade() {
        updateRepository.closeUpgrade()
    }
}
