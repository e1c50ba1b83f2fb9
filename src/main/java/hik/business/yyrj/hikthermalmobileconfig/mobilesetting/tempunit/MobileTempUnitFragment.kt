/*
 * Lets the user switch the thermometry temperature unit and converts the alarm threshold into the
 * new unit so that it keeps the same meaning. The factory comes from onCreate, and
 * onActivityCreated then wires two ViewModels and calls initValues, setupListeners and
 * observeViewModels in that order. A unit click converts the alarm and calls saveSettings, which
 * takes one of two paths by UsbViewerState.deviceType. Active devices post through
 * TemperatureUnitViewModel and get an answer on alarmResult. Other devices upload thermometryBasic
 * and get an answer on imageVideoAdjustLive. Both observers close statusDialog and push the chosen
 * unit back into the ViewModel.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.tempunit

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalsabex.library.ext.DialogUtils as DialogHelper
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.provider.RepositoryModule
import com.dalsabex.viewercommon.dialog.LoadingDialogFragment
import com.dalsabex.viewercommon.result.Result
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule
import app.storage.PrefsHelper
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.StringIds
import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.ViewIds
import hik.business.yyrj.hikthermalmobileconfig.binding.AbstractTempUnitBinding
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.MobileSettingViewModelFactory
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.CustomItem
import hik.business.yyrj.hikthermalmobileconfig.model.settings.TemperatureUnit
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.ktx.setCurrentDialog
import hik.common.yyrj.businesscommon.ktx.showError
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource
import hik.common.ui.uicommon.ActionViewHolder

class MobileTempUnitFragment : BaseBindingFragment<AbstractTempUnitBinding>() {
    private lateinit var viewModel: TemperatureUnitViewModel
    /**
     * Assigned in onCreate only when an activity is present; onActivityCreated reads it, so a
     * missing assignment throws there.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var statusDialog: ActionViewHolder
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private var loadingDialogPlaceholder: Int = StringIds.stringId
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * unit and alarm hold the pending selection. deviceUnit and temperature hold the values loaded
     * in initValues or confirmed by a successful Active save. Unit codes are ThermometryUnitType
     * values.
     */
    var unit = 0
    var deviceUnit  = 0
    var temperature = 0f
    var alarm = 0f

    override fun getLayoutId(): Int {
        return LayoutIds2.tempUnitLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = MobileSettingViewModelFactory.getInstance(it.application)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 初始化 TemperatureUnitViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TemperatureUnitViewModel::class.java)
        binding.setViewModel(viewModel)

        // 初始化 UsbModuleViewModel
        val usbModuleApi = UsbThermometryModule()
        // Scoped to the activity rather than to this fragment, so the instance and its
        // thermometryBasic outlive this screen.
        usbModuleViewModel = ViewModelProvider(
            requireActivity(), RepositoryModule.provideUsbModuleVMProviderFactory(
                RepositoryModule.provideUsbModuleRepository(usbModuleApi)
            )
        ).get(UsbModuleViewModel::class.java)

        // initValues must run first, because it creates statusDialog and loads the values that the
        // listeners and observers use.
        initValues()
        setupListeners()
        observeViewModels()
    }

    private fun observeViewModels() {
        // LOADING shows the dialog, FAILED closes it and shows the error, and SUCCESS commits the
        // pending pair. After a success, later conversions start from the newly saved unit and
        // alarm.
        viewModel.alarmResult.observe(viewLifecycleOwner) { resultUSB ->
            val event: Event<UsbResource<Unit>> = Event(resultUSB)
            val currentDialog = statusDialog
            event.getContentIfNotHandled()?.let { resource->
                setCurrentDialog(currentDialog)
                when (resource.state) {
                    ResourceState.LOADING -> {
                        currentDialog.show()
                    }
                    ResourceState.FAILED -> {
                        currentDialog.dismiss()
                        showError(resource.error!!)
                    }
                    ResourceState.SUCCESS -> {
                        currentDialog.dismiss()
                        resource.data!!

                        // 保存成功后更新状态
                        deviceUnit = unit
                        temperature = alarm

                        // Updates the shared thermometryDevice before it is serialized to JSON and
                        // stored under the device serial number.
                        getSharedViewModel().thermometryDevice.alarm = alarm
                        getSharedViewModel().thermometryDevice.thermometryUnit = getThermometryUnitType(unit)

                        viewModel.selectTemperatureUnit(unit)

                        PrefsHelper.put(
                            AppState.deviceInfoEntry.serialNo,
                            gson.toJson(getSharedViewModel().thermometryDevice)
                        )
                    }
                }
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, and either one closes the loading
        // dialog. Any other string is shown as loading text.
        usbModuleViewModel.usbVersionLive.observe(viewLifecycleOwner) { s ->
            if (TextUtils.isEmpty(s)) {
                dismissLoadingDialog()
            } else {
                showLoading(s)
            }
        }
        // Answer for the non-Active upload path. On success the cache stores unitIndex, which is
        // one above the unit code.
        usbModuleViewModel.imageVideoAdjustLive.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                statusDialog.dismiss()

                // 保存成功后更新状态
                viewModel.selectTemperatureUnit(unit)
                // 更新缓存的温度单位状态
                MmkvUtils.putInt("f2_temperatureUnit", usbModuleViewModel.thermometryBasic.unitIndex)

            } else if (result is Result.Error) {
                statusDialog.dismiss()
            }
        }
    }

    private fun showLoading(message: String) {
        // Builds a new dialog when none exists or when the current one is not showing; a dialog
        // that is already showing gets its text updated instead.
        if (loadingDialog == null || !DialogHelper.isShowing(loadingDialog!!)) {
            loadingDialog = LoadingDialogFragment(message, loadingDialogPlaceholder)
            loadingDialog?.let { DialogHelper.show(it, childFragmentManager, "loadingDialog") }
        } else {
            loadingDialog?.setLoadingText(message)
        }
    }

    private fun dismissLoadingDialog() {
        if (!isAdded) {
            return
        }
        loadingDialog?.dismissDialog()
    }


    private fun setupListeners() {
        // 设置返回按钮
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveAndGoBack()
            }
        })

        // 温度单位选择
        requireView().findViewById<CustomItem>(ViewIds.celsiusItem)!!.setOnClickListener {
            // The conversion starts from the confirmed deviceUnit and temperature, not from the
            // pending unit. For example, a saved 98.6 °F gives (98.6 - 32) / 1.8 = 37.0. Any other
            // source unit leaves alarm unchanged.
            val fromUnit = TemperatureUnit.fromCode(deviceUnit)
            when (fromUnit){
                TemperatureUnit.FAHRENHEIT -> {
                    alarm = (temperature - 32) / 1.8f
                }
                TemperatureUnit.KELVIN -> {
                    alarm = temperature - 273.15f
                }
                else -> {}

            }
            unit = ThermometryUnitType.ThermometryUnitTypeCelsius.value

            // 缓存温度单位状态：1代表摄氏度
            MmkvUtils.putString("TemperatureUnit", "1")
            saveSettings()
        }
        requireView().findViewById<CustomItem>(ViewIds.kelvinItem)!!.setOnClickListener {
            // A saved DEGREE value of 37.0 gives 37.0 + 273.15 = 310.15; a Kelvin source leaves
            // alarm as it is.
            val fromUnit = TemperatureUnit.fromCode(deviceUnit)
            when (fromUnit){
                TemperatureUnit.FAHRENHEIT -> {
                    alarm = (temperature - 32) / 1.8f + 273.15f
                }
                TemperatureUnit.DEGREE -> {
                    alarm = temperature  + 273.15f
                }
                else -> {}
            }
            unit = ThermometryUnitType.ThermometryUnitTypeKelvin.value

            // 缓存温度单位状态：2代表开尔文
            MmkvUtils.putString("TemperatureUnit", "2")
            saveSettings()
        }
        requireView().findViewById<CustomItem>(ViewIds.fahrenheitItem)!!.setOnClickListener {
            // A saved 310.15 K gives (310.15 - 273.15) * 1.8 + 32 = 98.6; a Fahrenheit source
            // leaves alarm unchanged.
            val fromUnit = TemperatureUnit.fromCode(deviceUnit)
            when (fromUnit){
                TemperatureUnit.KELVIN -> {
                    alarm = (temperature - 273.15f) * 1.8f + 32
                }
                TemperatureUnit.DEGREE -> {
                    alarm = temperature *1.8f + 32
                }
                else -> {}
            }
            unit = ThermometryUnitType.ThermometryUnitTypeFahrenheit.value

            // 缓存温度单位状态：3代表华氏度
            MmkvUtils.putString("TemperatureUnit", "3")
            saveSettings()
        }

        // 返回按钮
        requireView().findViewById<ImageButton>(ViewIds.backButton)!!.setOnClickListener {
            saveAndGoBack()
        }
    }


    private fun initValues() {
        // The dialog cannot be cancelled by the user, so only the result observers close it once a
        // save has started.
        statusDialog = ActionViewHolder(requireContext(), StringIds.stringId)
            .setMessage(StringRes.statusDialogMessage)
            .setDialogCancelable(false)

        // These defaults come from the shared device. For non-Active devices they are replaced by
        // the USB module values: unitIndex is one-based, and alarmText holds tenths with an offset
        // of 100, so "1370" gives 137.0 - 100 = 37.0. String.toFloat throws on text that is not a
        // number.
        temperature = getSharedViewModel().thermometryDevice.alarm
        deviceUnit = getSharedViewModel().thermometryDevice.thermometryUnit.value

        val deviceType = UsbViewerState.deviceType
        if (deviceType != DisplayState.Active) {
            deviceUnit = usbModuleViewModel.thermometryBasic.unitIndex - 1
            temperature = usbModuleViewModel.thermometryBasic.alarmText.toFloat() / 10 - 100
        }

        // The pending selection starts equal to the confirmed values, so leaving the screen
        // without a click changes nothing apart from the Kelvin case below.
        alarm = temperature
        unit = deviceUnit

        viewModel.selectTemperatureUnit(unit)
    }

    private fun saveAndGoBack() {
        // Applies only when Kelvin is pending on an Active device. It adds 0.05 to alarm and
        // persists the shared device under its serial number before navigating up; the device
        // itself is not sent anything here.
        if (unit == ThermometryUnitType.ThermometryUnitTypeKelvin.value
            && UsbViewerState.deviceType == DisplayState.Active) {
            // 选择开尔文时，报警温度加 0.05
            alarm += 0.05f
            getSharedViewModel().thermometryDevice.alarm = alarm
            PrefsHelper.put(
                AppState.deviceInfoEntry.serialNo,
                gson.toJson(getSharedViewModel().thermometryDevice)
            )
        }

        // 返回上一页
        findNavController().navigateUp()
    }


    /**
     * Shows the blocking dialog and then starts the save on the path that matches the device type.
     */
    private fun saveSettings() {
        statusDialog.show()

        // The dialog shown above is dismissed by the alarmResult observer for Active devices or by
        // imageVideoAdjustLive on success or error otherwise.
        val deviceType = UsbViewerState.deviceType
        if (deviceType == DisplayState.Active) {
            // Active 类型：通过 viewModel 保存
            val value = Triple(
                unit,
                alarm,
                getSharedViewModel().thermometryDevice
            )
            viewModel.postTemperatureUnit(value)
        } else {
            // 非 Active 类型：同步 U 盘设备状态
            // unitCode大1
            usbModuleViewModel.thermometryBasic.unitIndex = unit + 1
            // Encodes temperature with the inverse of the decoding in initValues: 37.0 becomes
            // (137.0 * 10) = 1370, giving "1370". toInt truncates, so 37.04 also becomes "1370".
            usbModuleViewModel.thermometryBasic.alarmText = ((temperature + 100) * 10).toInt().toString()
            usbModuleViewModel.uploadThermometryBasic(usbModuleViewModel.thermometryBasic)
        }
    }


    companion object
}
