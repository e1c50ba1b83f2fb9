/*
 * Tracks which of three temperature units is selected, as data-binding flags, and sends a posted
 * (Int, Float, ThermometryDevice) triple to the repository's alarm-threshold call. Each post
 * replaces the value that switchMap watches, so alarmResult follows the LiveData returned for the
 * newest triple.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.tempunit

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import hik.business.yyrj.hikthermalmobileconfig.repository.ThermalConfigRepository
import hik.business.yyrj.hikthermalmobileconfig.model.settings.TemperatureUnit
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.usb.UsbResource

class TemperatureUnitViewModel(private val configRepository: ThermalConfigRepository) : ViewModel() {

    val degreeSelected = ObservableBoolean(false)
    val kelvinSelected = ObservableBoolean(false)
    val fahrenheitSelected = ObservableBoolean(false)

    private val temperatureUnitResult = MutableLiveData<Triple<Int, Float, ThermometryDevice>>()
    /**
     * switchMap calls the repository only while alarmResult has an active observer, and it drops
     * the previous result LiveData when a new triple arrives.
     */
    val alarmResult: LiveData<UsbResource<Unit>> = Transformations.switchMap(temperatureUnitResult) {
        configRepository.setTemperatureAlarmThreshold(it)
    }

    fun selectTemperatureUnit(type: Int) {
        // An unknown code returns early and leaves the current flags as they are; otherwise
        // exactly one flag becomes true.
        val unit = TemperatureUnit.fromCode(type) ?: return
        degreeSelected.set(unit === TemperatureUnit.DEGREE)
        kelvinSelected.set(unit === TemperatureUnit.KELVIN)
        fahrenheitSelected.set(unit === TemperatureUnit.FAHRENHEIT)
    }

    fun postTemperatureUnit(triple: Triple<Int, Float, ThermometryDevice>) {
        // setValue must run on the main thread.
        temperatureUnitResult.value = triple
    }
}
