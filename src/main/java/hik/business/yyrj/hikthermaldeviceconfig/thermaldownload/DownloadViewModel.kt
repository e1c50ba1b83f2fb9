/*
 * Holds a private progress LiveData and exposes nothing else.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermaldownload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DownloadViewModel : ViewModel() {
    private var progress = MutableLiveData<Int>()

    companion object
}
