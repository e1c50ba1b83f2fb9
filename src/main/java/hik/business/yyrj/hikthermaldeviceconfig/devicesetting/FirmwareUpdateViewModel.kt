package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateRepository
import hik.common.yyrj.businesscommon.SadpDeviceStore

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
}
