/*
 * Exposes face thermometry capabilities, the current settings and the result of a settings write
 * to the UI as LiveData. Each request method sets a private trigger, and switchMap maps it to the
 * matching FaceSettingRepository call, so a new repository LiveData replaces the previous one on
 * every trigger. The ObservableField flags hold switch states for data binding and are not written
 * by this class.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus

class FaceSettingViewModel(private val faceSettingRepository: FaceSettingRepository) : ViewModel() {
    val capabilitiesEnabled = ObservableField<Boolean>()
    val faceSettingEnabled = ObservableField<Boolean>()
    val thermometryShowEnabled = ObservableField<Boolean>()
    val snapUploadEnabled = ObservableField<Boolean>()
    val rectShowEnabled = ObservableField<Boolean>()
    val maxTemperatureCoordinatesEnabled = ObservableField<Boolean>()
    private val _faceThermometryCapabilitiesRequest = MutableLiveData<Unit>()
    val capabilitiesResult: LiveData<Event<DataResource<FaceThermometryCapabilities>>> =
        Transformations.switchMap(_faceThermometryCapabilitiesRequest) {
            faceSettingRepository.loadFaceThermometryCapabilities()
        }
    private val _faceSettingGetRequest = MutableLiveData<Unit>()
    val faceSettingGetResult: LiveData<Event<DataResource<FaceThermometry>>> =
        Transformations.switchMap(_faceSettingGetRequest) {
            faceSettingRepository.getFaceThermometry()
        }
    /**
     * Carries the FaceThermometry to write; switchMap passes it straight to setFaceThermometry.
     */
    private val _faceSettingSetRequest = MutableLiveData<FaceThermometry>()
    val faceSettingSetResult: LiveData<Event<DataResource<ResponseStatus>>> =
        Transformations.switchMap(_faceSettingSetRequest) {
            faceSettingRepository.setFaceThermometry(it)
        }

    /**
     * Asks for the capabilities and the current settings; the settings reply drives the switches.
     */
    fun loadData() {
        requestCapabilities()
        requestFaceSetting()
    }

    /**
     * setValue must run on the main thread; each call fetches again, even though the value is
     * always the same Unit.
     */
    fun requestFaceSetting() {
        _faceSettingGetRequest.setValue(Unit)
    }

    fun requestCapabilities() {
        _faceThermometryCapabilitiesRequest.setValue(Unit)
    }

    fun requestSetFaceThermometry(faceThermometry: FaceThermometry) {
        _faceSettingSetRequest.setValue(faceThermometry)
    }
}
