package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.repository.ThermalConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThermalMobileSettingViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = ThermalMobileSettingViewModel(app, ThermalConfigRepository { it.run() })

    @Test
    fun alarmThresholdOutsideTheUnitsRangeIsRefused() {
        viewModel.temperatureUnit.set(app.getString(StringRes.DegreeCelsius))
        viewModel.isBodyDeviceType.set(true)
        assertNull(viewModel.validateTemperature(45.5f))
        assertEquals(37.5f, viewModel.validateTemperature(37.5f)!!, 0f)
        viewModel.isBodyDeviceType.set(false)
        assertEquals(300f, viewModel.validateTemperature(300f)!!, 0f)
        viewModel.temperatureUnit.set(app.getString(StringRes.DegreeFahrenheit))
        assertNull(viewModel.validateTemperature(700f))
    }

    @Test
    fun kelvinThresholdIsShiftedOnlyWhenAccepted() {
        viewModel.temperatureUnit.set("K")
        viewModel.isBodyDeviceType.set(true)
        assertEquals(309.95f, viewModel.validateTemperature(310f)!!, 0.001f)
        assertNull(viewModel.validateTemperature(300f))
    }
}
