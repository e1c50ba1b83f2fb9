/*
 * Lets the user switch the thermometry unit between Celsius, Kelvin and Fahrenheit and converts
 * the alarm temperature to match. When the activity is created, the fragment reads the current
 * alarm and unit from the shared device entry into originalAlarm and originalUnit. Each unit tap
 * converts from those originals, and submitSettings then hands unit, alarm and entry to
 * TemperatureUnitViewModel. The saveResult observer drives a loading dialog; on success it makes
 * the new values the originals, writes them into the device entry and caches the entry as JSON
 * under the device serial. The back button and system back both leave through saveAndGoBack.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.temperatureunit

import android.os.Bundle
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import base.common.app.core.BaseBindingFragment
import base.common.app.core.DeviceManager
import hik.common.yyrj.businesscommon.Event
import base.common.app.core.ext.LiveDataObserver
import hik.common.yyrj.businesscommon.usb.ResourceState as Status
import base.common.app.widget.LoadingDialog
import base.data.local.cache.device.DeviceConfigCache
import hik.business.yyrj.hikthermalmobileconfig.R
import hik.business.yyrj.hikthermalmobileconfig.databinding.HikTermalMobileTemperatureUnitFragmentBinding
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.TemperatureUnitViewModelFactory
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.CustomItem
import hik.business.yyrj.hikthermalmobileconfig.model.unit.TemperatureUnit
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType

/**
 * 温度单位设置页面
 *
 */
class HikThermalMobileTemperatureUnitFragment : BaseBindingFragment<HikTermalMobileTemperatureUnitFragmentBinding>() {
    private lateinit var viewModel: TemperatureUnitViewModel
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * unit and alarm hold the pending choice, and originalUnit and originalAlarm hold the last
     * saved values. Every conversion starts from the originals, so tapping several units in turn
     * does not compound the conversion.
     */
    var unit = 0
    var originalUnit = 0
    var alarm = 0f
    var originalAlarm = 0f
    private lateinit var statusDialog: LoadingDialog
    override fun layoutId(): Int {
        return R.layout.hik_termal_mobile_temperature_unit_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // viewModelFactory is assigned only when the fragment has an activity; otherwise the
            // lateinit read in onActivityCreated throws.
            viewModelFactory = TemperatureUnitViewModelFactory.getInstance(it.application)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TemperatureUnitViewModel::class.java)
        binding().setViewModel(viewModel)
        // loadSettings runs before observeViewModel because the observer uses statusDialog, which
        // only loadSettings creates.
        loadSettings()
        bindClickListeners()
        observeViewModel()
    }


    private fun loadSettings() {
        statusDialog = LoadingDialog(requireContext(), R.style.RoundCornerDialog).apply {
            setMessageRes(R.string.TheRequest)
            setDismissible(false)
        }
        originalAlarm = LiveDataObserver.deviceModel(this).deviceEntry().alarm
        originalUnit = LiveDataObserver.deviceModel(this).deviceEntry().thermometryUnit.value
        alarm = originalAlarm
        unit = originalUnit

        viewModel.selectUnit(unit)
    }

    private fun bindClickListeners() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveAndGoBack()
            }
        }

        // Because the callback is tied to viewLifecycleOwner, it is removed with the view; while
        // it is active it takes every system back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        requireView().findViewById<CustomItem>(R.id.degreeItem).setOnClickListener {

            // Converts originalAlarm to Celsius: 98.6 °F gives (98.6 - 32) / 1.8 = 37, and 310.15
            // K gives 37. If the original unit is already Celsius or unmatched, alarm is left as
            // it is.
            when (TemperatureUnit.fromValue(originalUnit)) {
                TemperatureUnit.FAHRENHEIT -> {
                    alarm = (originalAlarm - 32) / 1.8f

                }
                TemperatureUnit.KELVIN -> {
                    alarm = originalAlarm - 273.15f

                }
                else -> {

                }
            }
            unit = ThermometryUnitType.ThermometryUnitTypeCelsius.value
            submitSettings()
        }

        requireView().findViewById<CustomItem>(R.id.kelvinItem).setOnClickListener {
            // Converts to Kelvin: 37 °C gives 310.15, and 98.6 °F gives 37 + 273.15 = 310.15.
            // Other cases leave alarm unchanged.
            when (TemperatureUnit.fromValue(originalUnit)) {
                TemperatureUnit.DEGREE -> {
                    alarm = originalAlarm + 273.15f

                }
                TemperatureUnit.FAHRENHEIT -> {
                    alarm = (originalAlarm - 32) / 1.8f + 273.15f

                }
                else -> {

                }
            }

            unit = ThermometryUnitType.ThermometryUnitTypeKelvin.value

            submitSettings()
        }

        requireView().findViewById<CustomItem>(R.id.fahrenheitItem).setOnClickListener {
            // Converts to Fahrenheit: 37 °C gives 37 * 1.8 + 32 = 98.6, and 310.15 K gives 98.6.
            // Other cases leave alarm unchanged.
            when (TemperatureUnit.fromValue(originalUnit)) {
                TemperatureUnit.DEGREE -> {
                    alarm = originalAlarm * 1.8f + 32

                }
                TemperatureUnit.KELVIN -> {
                    alarm = (originalAlarm - 273.15f) * 1.8f + 32

                }
                else -> {

                }
            }
            unit = ThermometryUnitType.ThermometryUnitTypeFahrenheit.value

            submitSettings()
        }

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            saveAndGoBack()
        }
    }

    private fun observeViewModel() {
        viewModel.saveResult().observe(viewLifecycleOwner, Observer {
            Event(it).getContentIfNotHandled()?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> statusDialog.show()
                    Status.FAILED -> {
                        statusDialog.dismiss()
                        LiveDataObserver.showError(this, resource.error!!)
                    }
                    Status.SUCCESS -> {
                        statusDialog.dismiss()
                        resource.data!!
                        // Only a successful save turns the pending values into the originals, so
                        // later conversions start from the saved unit. After FAILED the originals
                        // stay, and the next tap converts from them again.
                        originalUnit = unit
                        originalAlarm = alarm
                        LiveDataObserver.deviceModel(this).deviceEntry().alarm = alarm
                        LiveDataObserver.deviceModel(this).deviceEntry().thermometryUnit = getThermometryUnitType(unit)
                        viewModel.selectUnit(unit)
                        // The whole device entry is cached as JSON under the current device's
                        // serial number, keeping the cache in step with the in-memory entry.
                        DeviceConfigCache.save(DeviceManager.getInstance().serialNo,
                                mapper.toJson(LiveDataObserver.deviceModel(this).deviceEntry()))
                    }
                }
            }
        })
    }

    private fun saveAndGoBack() {
        // The 0.05 changes only alarm, the device entry and the cache. It is not sent through the
        // view model, and originalAlarm keeps its old value.
        if (unit == ThermometryUnitType.ThermometryUnitTypeKelvin.value) {
            /** 开尔文单位下返回前将报警温度加0.05并保存 */
            alarm += 0.05f
            LiveDataObserver.deviceModel(this).deviceEntry().alarm = alarm
            DeviceConfigCache.save(DeviceManager.getInstance().serialNo,
                    mapper.toJson(LiveDataObserver.deviceModel(this).deviceEntry()))
        }
        findNavController().navigateUp()
    }

    private fun submitSettings() {
        statusDialog.show()
        // saveSetting receives the pending unit, the converted alarm and the shared device entry,
        // in that order.
        val setting = Triple(unit, alarm, LiveDataObserver.deviceModel(this).deviceEntry())
        viewModel.saveSetting(setting)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
