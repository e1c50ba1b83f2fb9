/*
 * Holds process-wide mutable app state in one singleton: device details, serial number, upload
 * progress, offline files and a LiveData status channel.
 */
package hik.common.yyrj.businesscommon

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.OfflineFileModel

object AppState {

    var ready = true
        private set

    var statusLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
        private set

    lateinit var deviceInfoEntry: DeviceInfoEntry

    /**
     * Check this before reading deviceInfoEntry, which throws UninitializedPropertyAccessException
     * until it is assigned.
     */
    fun hasDeviceInfoEntry(): Boolean = ::deviceInfoEntry.isInitialized

    var serialNumber: String? = null
    var uploadProgress: Int = 0
    var offlineEnabled: Boolean = false
        private set
    var offlineFiles: MutableList<OfflineFileModel> = mutableListOf()
        private set
    var offlineFile: OfflineFileModel? = null
}
