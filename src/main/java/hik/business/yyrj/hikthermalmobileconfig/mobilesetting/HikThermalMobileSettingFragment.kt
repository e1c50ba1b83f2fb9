/*
 * Runs the settings screen for a thermometry device's alarm threshold, alarm switch, temperature
 * compensation, reset and firmware upgrade, in two modes picked by UsbViewerState.deviceType. In
 * Active mode edits go into a ThermometryDevice and are submitted through
 * ThermalMobileSettingViewModel; otherwise they are written into the activity-scoped
 * UsbModuleViewModel's thermometryBasic, with display units converted to Celsius and encoded as
 * (value + 100) × 10 text. Results come back through LiveData observers, which dismiss dialogs,
 * persist state, roll back failed edits and navigate according to thermometryType, so every save
 * path sets that field before it submits. onCreate registers a USB receiver that onDestroy
 * removes, and onViewCreated must build both view models before it calls initDialogs,
 * observeViewModel and setupListeners, because those use them.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.library.ext.DialogUtils
import com.dalsabex.library.ext.ViewTagUtils
import com.dalsabex.library.getAppContext
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.provider.RepositoryModule
import com.dalsabex.viewercommon.dialog.LoadingDialogFragment
import com.dalsabex.viewercommon.navigation.FragmentNavigation
import com.dalsabex.viewercommon.result.Result
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule
import com.dalsabex.viewercommon.callback.NoOpListener
import com.dalsabex.viewercommon.upgrade.FirmwareUpgradeManager
import hik.business.yyrj.hikthermalmobileconfig.R
import hik.business.yyrj.hikthermalmobileconfig.binding.MobileSettingBinding
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.DecimalEditText
import hik.business.yyrj.hikthermalmobileconfig.model.settings.TemperatureUnit
import hik.business.yyrj.hikthermalmobileconfig.navigation.NavigationTarget
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.ktx.setCurrentDialog
import hik.common.yyrj.businesscommon.ktx.showError
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.utils.StorageUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import app.storage.PrefsHelper
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.uicommon.ext.showToast
import java.math.BigDecimal

/**
 * 移动端配置（参数设置）
 */
class HikThermalMobileSettingFragment : BaseBindingFragment<MobileSettingBinding>() {

    /**
     * Takes no arguments: the fragment reads its state from the shared view model and
     * UsbViewerState rather than from a bundle.
     */
    companion object {
        fun create(): HikThermalMobileSettingFragment {
            return HikThermalMobileSettingFragment()
        }
    }

    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity and
     * outlives this fragment's view; assigned in onViewCreated.
     */
    lateinit var usbModuleViewModel: UsbModuleViewModel

    /**
     * All five dialog fields are lateinit and are built only in initDialogs, so onDestroyView and
     * the observers depend on initDialogs having run.
     */
    private lateinit var successDialog: ActionViewHolder
    private lateinit var statusDialog: ActionViewHolder
    private lateinit var resetDialog: BottomDialog //重置设置
    private lateinit var upgradeDialog: ActionViewHolder
    private lateinit var resetDeviceDialog: ActionViewHolder
    /**
     * Only when this is true does a successful save show the SaveSuccess toast; the Active-mode
     * alarm switch sets it, while onResume, the save button, the info button and each toast clear
     * it.
     */
    private var userChanged = false // 标记用户是否进行过操作

    /**
     * Loading dialogs are created lazily by the show* methods and are reused while they are still
     * on screen.
     */
    private var upgradeUsbLoadingDialog: LoadingDialogFragment? = null
    private var resetLoadingDialog: LoadingDialogFragment? = null

    /**
     * Style passed to the general and reset loading dialogs; nothing in this class assigns it, and
     * the upgrade dialog uses the constructor's default style instead.
     */
    private var loadingDialogStyle: Int = 0
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Taken from the shared view model in onViewCreated and replaced by the returned device after
     * a successful restore to defaults.
     */
    private lateinit var thermometryDevice: ThermometryDevice
    /**
     * Decides what follows a finished save: CURRENT stays on the page, ONBACKPRESSED leaves it,
     * and NEXT opens the system settings page.
     */
    private lateinit var thermometryType: NavigationTarget
    /**
     * Alarm before the last Active-mode submit, kept so that a FAILED result can put the old
     * threshold back into the device and the edit field.
     */
    private var alarmValue = 0F
    /**
     * When a submit fails with type CURRENT, this tells the observer whether to revert the
     * threshold (true) or flip the alarm switch back (false).
     */
    private var thresholdEdited = false
    /**
     * Becomes true only after a successful restore to defaults; from then on, back and the info
     * button leave without trying to save the threshold.
     */
    private var canPopBack: Boolean = false

    private lateinit var viewModel: ThermalMobileSettingViewModel

    override fun getLayoutId(): Int = R.layout.yyrj_thermal_mobile_setting_fragment

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        setStatusBarColor(window, true)
        userChanged = false // 确保每次进入页面时重置为 false
        // Re-reads the device and stored values into the UI each time the page resumes.
        updateThermometryUi()
        // With no device shown, the screen removes itself from the back stack instead of showing
        // stale settings.
        if (UsbViewerState.activeType == DisplayState.Idle) {
            FragmentNavigation.uiNavigatePopBackStack(this)
        }
    }

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is set only when an activity is attached; onViewCreated reads it and would
        // throw if it were still unset.
        activity?.let { activity ->
            viewModelFactory = MobileSettingViewModelFactory.getInstance(activity.application)
        }

        //监听 USB 设备插拔
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // Registered against the context in onCreate and paired with unregisterReceiver in
        // onDestroy, so the receiver survives view re-creation.
        requireContext().registerReceiver(usbReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销广播接收器
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch logs that case rather than crashing teardown.
            requireContext().unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the firmware-upgrade prompt with the view, so its window does not outlive the
        // layout it was shown over.
        upgradeDialog.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 201 is the request code used by requestStoragePermission's system prompt.
        if (requestCode == 201) {
            // One granted permission out of the pair is enough, for example read granted and write
            // denied.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                // Results can arrive after detachment; loadUsbModuleInfo needs the view model, so
                // it runs only while the fragment is added.
                if (isAdded) {
                    loadUsbModuleInfo()
                    MmkvUtils.putBoolean("STORAGE_FOR_FIRMWARE", true)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment-scoped view model built with the factory from onCreate; binding it first lets
        // the layout's data binding read its fields.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ThermalMobileSettingViewModel::class.java)
        binding.setViewModel(viewModel)
        // Seeds module info at once; the observer attached later in observeViewModel still
        // receives the latest value and may start an upgrade check.
        viewModel.usbModuleInfo.postValue(UsbViewerState.moduleInfo)
        // May show a permission dialog and return early, which postpones loadUsbModuleInfo until
        // the user acts.
        requestStoragePermission()
        // The module API gets a no-op listener, and because the view model is activity-scoped, the
        // repository built here is used only when no UsbModuleViewModel exists yet for the
        // activity.
        val usbModuleApi = UsbThermometryModule()
        usbModuleApi.setCallback(NoOpListener())
        usbModuleViewModel = ViewModelProvider(
            requireActivity(), RepositoryModule.provideUsbModuleVMProviderFactory(
                RepositoryModule.provideUsbModuleRepository(usbModuleApi)
            )
        ).get(UsbModuleViewModel::class.java)
        // Starting as CURRENT means any result that arrives before a save keeps the user on the
        // page.
        thermometryType = NavigationTarget.CURRENT
        thermometryDevice = getSharedViewModel().thermometryDevice
        // Dialogs must exist before the observers, which dismiss successDialog and show
        // resetDeviceDialog and upgradeDialog.
        initDialogs()
        observeViewModel()
        setupListeners()
    }

    /**
     * Reacts to USB attach and detach broadcasts for as long as the fragment exists, including
     * when its view is gone.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    // On attach the only effect is returning early when the intent carries no
                    // device.
                    intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // If another device still reports Active after the detach, the page stays
                    // open.
                    if (UsbViewerState.detectDeviceType() == DisplayState.Active) return
                    if (!isAdded) return
                    FragmentNavigation.uiNavigatePopBackStack(this@HikThermalMobileSettingFragment)
                    // Once the state is saved, the fragment is also handed to
                    // FragmentNavigation.enqueueAction, after the pop has already been requested.
                    if (parentFragmentManager.isStateSaved) {
                        FragmentNavigation.enqueueAction(this@HikThermalMobileSettingFragment)
                    }

                }
            }
        }
    }

    private fun updateThermometryUi() {
        // The label comes from the device's unit code; an unknown code (fromCode returning null)
        // leaves the view model's label unchanged.
        val unit = TemperatureUnit.fromCode(thermometryDevice.thermometryUnit.value)
        if (unit != null) {
            viewModel.temperatureUnit.set(getString(unit.labelResId))
        }

        // 处理 alarmkey 值
        if (UsbViewerState.deviceType == DisplayState.Active) {
            viewModel.alarmEnabled.set(thermometryDevice.alarmkey)
        } else {
            // Outside Active mode, the switch state is stored per module under "<serial>_alarmKey"
            // and defaults to false when missing.
            val alarmKey = MmkvUtils.getBoolean(
                "${UsbViewerState.moduleInfo.serialNumber}_alarmKey", false
            )
            viewModel.alarmEnabled.set(alarmKey)
        }

        // 根据设备状态获取警报值
        var alarmValue = thermometryDevice.alarm
        // In Stopped mode the threshold is decoded from the module's text instead of the device
        // field, e.g. "1250" gives 125.0 − 100 = 25.0 °C, 77.0 in Fahrenheit or 298.15 in Kelvin;
        // text that is not a number makes toFloat throw.
        if (UsbViewerState.deviceType == DisplayState.Stopped) {
            alarmValue =
                (usbModuleViewModel.thermometryBasic.alarmText.toFloat() / 10 - 100)
            // The module's unitIndex is shifted down by one before the lookup in TemperatureUnit.
            val unitIndex = usbModuleViewModel.thermometryBasic.unitIndex - 1
            when (TemperatureUnit.fromCode(unitIndex)) {
                TemperatureUnit.KELVIN -> alarmValue += 273.15f
                TemperatureUnit.FAHRENHEIT -> {
                    alarmValue *= 1.8f
                    alarmValue += 32
                }

                else -> {}
            }
            viewModel.updateAlarmText(unitIndex)
        } else {
            viewModel.updateAlarmText(-1)
        }

        // Going through toString keeps the decimal digits that are printed, and HALF_UP to one
        // place then turns 298.15 into 298.2 and 77.0 into 77.0.
        viewModel.alarmText.set(
            BigDecimal(alarmValue.toString()).setScale(
                1, BigDecimal.ROUND_HALF_UP
            ).toFloat().toString()
        )

        // 设置温度补偿的状态
        viewModel.screeningEnabled.set(thermometryDevice.enableTemperatureCompensate)

        // 处理温度单位
        val mmkvTemperatureUnit = MmkvUtils.getString("TemperatureUnit")
        // The stored unit is seeded only while it is empty: device code 0 stores "1", 1 stores "3"
        // and 2 stores "2"; any other code leaves it empty.
        if (TextUtils.isEmpty(mmkvTemperatureUnit)) {
            when (getSharedViewModel().thermometryDevice.thermometryUnit.value) {
                0 -> MmkvUtils.putString("TemperatureUnit", "1")

                1 -> MmkvUtils.putString("TemperatureUnit", "3")

                2 -> MmkvUtils.putString("TemperatureUnit", "2")
            }
        }

        // 设置温度标签
        if (UsbViewerState.deviceType == DisplayState.Stopped) {
            // In Stopped mode the label follows the module's unitIndex: 1 is Celsius, 2 Kelvin and
            // 3 Fahrenheit; any other index keeps the current text.
            val unitCode =
                usbModuleViewModel.thermometryBasic.unitIndex.toString()
            val labelRes = when (unitCode) {
                "", "1" -> R.string.celsius
                "2" -> R.string.kelvin
                "3" -> R.string.fahrenheit
                else -> null
            }
            if (labelRes != null) {
                // requireView throws once the view is gone, so this method must only run while the
                // view exists.
                requireView().findViewById<TextView>(R.id.go_temperature_unit)!!.text =
                    requireActivity().getString(labelRes)
            }
        } else {
            // Outside Stopped mode the label follows the stored string: empty or "1" is Celsius,
            // "2" Fahrenheit and "3" Kelvin; any other value keeps the current text.
            val labelRes = when (mmkvTemperatureUnit) {
                "", "1" -> R.string.celsius
                "2" -> R.string.fahrenheit
                "3" -> R.string.kelvin
                else -> null
            }
            if (labelRes != null) {
                requireView().findViewById<TextView>(R.id.go_temperature_unit)!!.text =
                    requireActivity().getString(labelRes)
            }
        }
    }

    /**
     * 拷贝升级文件并加载USB设备信息
     */
    private fun loadUsbModuleInfo() {
        // Copies the bundled upgrade files before posting module info; the post triggers the
        // usbModuleInfo observer, which checks for upgrades once both version strings are
        // non-empty.
        FirmwareUpgradeManager.copyUpgradeFilesFromAssets()
        val moduleInfo =
            UsbViewerState.moduleInfo
        viewModel.usbModuleInfo.postValue(moduleInfo)
    }

    /**
     * 根据阈值类型执行对应的导航操作
     */
    private fun navigateAfterSave() {
        // Used when there is nothing to submit, such as a blank, invalid or unchanged threshold;
        // with CURRENT it does nothing.
        when (thermometryType) {
            NavigationTarget.ONBACKPRESSED -> {
                if (UsbViewerState.deviceType == DisplayState.Active) {
                    findNavController().navigateUp()
                } else {
                    // 返回预览页并移除当前页
                    val navOptions = NavOptions.Builder().setPopUpTo(
                        R.id.hikthermalmobileFragment, true
                    ).build()
                    // Outside Active mode it returns to the viewer by deep link, popping up to and
                    // including hikthermalmobileFragment so this page is not left underneath.
                    findNavController().navigate("navGraphViewer://viewerFragment".toUri(), navOptions)
                }
            }

            NavigationTarget.NEXT -> findNavController().navigate(R.id.action_hikThermalMobileSettingFragment_to_hikThermalSystemSettingFragment)

            else -> Unit
        }
    }

    private fun hideLoading() {
        // 确保 Fragment 仍然附加到 Activity
        if (!isAdded) {
            return
        }

        // Safe-call, so this does nothing when no loading dialog was ever shown.
        loadingDialog?.dismissDialog()
    }

    /**
     * Public entry point that closes the reset loading dialog; like hideLoading it does nothing
     * once the fragment is detached.
     */
    fun hideResetLoadingFromMain() {
        // 确保 Fragment 仍然附加到 Activity
        if (!isAdded) {
            return
        }

        resetLoadingDialog?.dismissDialog()
    }

    private fun hideUpgradeUsbLoading(text: String) {
        // Shows the given text and then dismisses itself; it is used for failure and mismatch
        // texts as well as success.
        upgradeUsbLoadingDialog?.showSuccessAutoDismiss(text)
    }

    /**
     * 初始化对话框
     */
    private fun initDialogs() {
        // Cannot be cancelled by the user; the code here only builds it.
        statusDialog = ActionViewHolder(requireContext(), R.style.BottomDialogWithDimStyle)
            .setDialogCancelable(false)
            .apply { setMessage(R.string.SettingStatus) }

        // Dismissed by the save-result observers each time they fire; this class never shows it.
        successDialog = ActionViewHolder(requireActivity(), R.style.BottomDialogWithDimStyle)
            .setMessage(R.string.SaveSuccess)
            .setTouchOutsideCancelable(false)
            .setIcon(R.drawable.ic_dialog_state)

        resetDeviceDialog = ActionViewHolder(requireActivity(), R.style.BottomDialogWithDimStyle)
            .setMessage(R.string.ResetDevice)
            .setTouchOutsideCancelable(false)
            .setIcon(R.drawable.ic_dialog_state)

        //固件升级提示框
        upgradeDialog = ActionViewHolder(requireContext(), R.style.BottomDialogWithDimStyle)
            .setDialogCancelable(false)
            .apply { setMessage(R.string.FirmwareUpgrading) }

        //重置设置对话框
        resetDialog =
            BottomDialog(requireContext(), R.style.BottomDialogWithDimStyle).setTitleText(R.string.ResetSettingsTip)
                .setPositiveText(R.string.ResetConfirm)
                .setDialogCancelable(false).setNegativeClickListener { it.dismiss() }.setPositiveClickListener {
                    // The dialog closes first; what follows depends on whether the device is in
                    // Active mode.
                    it.dismiss()
                    // Active mode resets through the view model and also rewrites the stored unit
                    // to "1" and alarmkey to "false", with the label forced to Celsius right away
                    // instead of waiting for the result.
                    if (UsbViewerState.deviceType == DisplayState.Active) {
                        //设备模式下重置参数
                        viewModel.submitRestoreDefault(true)
                        MmkvUtils.putString("TemperatureUnit", "1")
                        MmkvUtils.putString("alarmkey", "false")
                        requireView().findViewById<TextView>(R.id.go_temperature_unit)!!.text =
                            requireActivity().getString(R.string.celsius)

                        showToast(requireActivity(), R.string.ResetDevice)
                    } else {
                        // USB mode asks the module to reset and shows a loading dialog; the
                        // resetUsbResult and statusCodeLive observers take over from here.
                        usbModuleViewModel.resetUsbDevice()
                        showResetLoading(getAppContext().getString(com.dalsabex.viewercommon.R.string.Loading))
                    }
                }
    }

    private fun requestStoragePermission() {
        // One message serves the first prompt and all of the manage-storage prompts below.
        val message = buildPermissionMessage(
            requireActivity(),
            R.string.PermissionRequestFormat,
            R.string.PermissionStorageName,
            R.string.PermissionFirmwareUsage
        )
        val activity = requireActivity()
        // Built up front but shown only when WRITE_EXTERNAL_STORAGE is missing; its confirm action
        // either asks the system or opens the app's settings.
        val storagePermissionDialog = requireActivity().createSureDialog(
            R.drawable.ic_dialog_prompt,
            activity.resources.getString(R.string.RequestStoragePermission),
            message,
            false,
            {
                // Only the first time is the system dialog requested. After a previous denial,
                // app settings are opened instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), WRITE_EXTERNAL_STORAGE
                    ) && !MmkvUtils.getBoolean("STORAGE_FOR_FIRMWARE", false)
                ) {
                    // The flag is set before the request, so a later tap after a denial goes to
                    // the settings path; a grant in onRequestPermissionsResult sets it as well.
                    MmkvUtils.putBoolean("STORAGE_FOR_FIRMWARE", true)
                    requestPermissions(
                        arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                        201
                    )
                } else {
                    requireActivity().openAppSettings()
                }
            }
        )

        // Both API-23-and-above branches perform the same checks and differ only in the dialog tag
        // ("" or "tosetting"); below API 23 only the manage-storage check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //判断版本
            // checkAndSavePermission splits the flow, but both outcomes then test hasPermission
            // again.
            if (!checkAndSavePermission(WRITE_EXTERNAL_STORAGE)) {
                //没有权限就显示获取权限dialog
                if (!activity.hasPermission(
                        WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Returning here leaves loadUsbModuleInfo to onRequestPermissionsResult once a
                    // grant arrives.
                    storagePermissionDialog.show(activity.supportFragmentManager, "")
                    return
                } else {
                    // The runtime permission is held but StorageUtils reports the manage-storage
                    // grant missing; confirming the dialog loads module info anyway and records
                    // the flag.
                    if (!StorageUtils.isManageStorageGranted()) {
                        requireActivity().createSureDialog(
                            R.drawable.ic_dialog_prompt,
                            activity.resources.getString(R.string.RequestStoragePermission),
                            message,
                            true,
                            {
                                //权限动态获取了，但是文件权限没有获取
                                loadUsbModuleInfo()
                                MmkvUtils.putBoolean("STORAGE_FOR_FIRMWARE", true)
                            }
                        ).show(childFragmentManager, "")
                        return
                    }

                }
            } else {
                if (!activity.hasPermission(
                        WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    storagePermissionDialog.show(activity.supportFragmentManager, "tosetting")
                    return
                } else {
                    if (!StorageUtils.isManageStorageGranted()) {
                        requireActivity().createSureDialog(
                            R.drawable.ic_dialog_prompt,
                            activity.resources.getString(R.string.RequestStoragePermission),
                            message,
                            true,
                            {
                                //权限动态获取了，但是文件权限没有获取
                                loadUsbModuleInfo()
                                MmkvUtils.putBoolean("STORAGE_FOR_FIRMWARE", true)
                            }
                        ).show(childFragmentManager, "")
                        return
                    }

                }
            }
        } else if (!StorageUtils.isManageStorageGranted()) {
            // Below API 23 only the manage-storage check runs, with the same confirm action as
            // above.
            requireActivity().createSureDialog(
                R.drawable.ic_dialog_prompt,
                activity.resources.getString(R.string.RequestStoragePermission),
                message,
                true,
                {
                    //权限动态获取了，但是文件权限没有获取
                    loadUsbModuleInfo()
                    MmkvUtils.putBoolean("STORAGE_FOR_FIRMWARE", true)
                }
            ).show(childFragmentManager, "")
            return
        }
        // Reached only when no dialog was needed, so module info loads at once.
        loadUsbModuleInfo()

    }


    /**
     * 根据保存类型进行不同的处理
     */
    private fun saveByType(type: NavigationTarget) {
        // Set first, because the result observers read it to decide where to go after the save.
        thermometryType = type
        val editStr = requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
            .text.toString().trim()
        // 1. 阈值无效时直接导航
        if (viewModel.isBlankThreshold(editStr)) {
            // A blank threshold saves nothing and navigates right away.
            navigateAfterSave()
            return
        }

        // 2. 再用 ViewModel 做数值校验
        val alarm = viewModel.validateTemperature(editStr.toFloat())
            ?: // 2-1. 校验不通过，直接走后续导航，不提交新值
            run {
                // validateTemperature returns null for a rejected value; no value is submitted and
                // navigation proceeds.
                navigateAfterSave()
                return
            }

        // 3. 如果温度没变，也不提交
        if (alarm == thermometryDevice.alarm) {
            // An unchanged value skips the round trip, so the result observers will not fire for
            // this save.
            navigateAfterSave()
            return
        }

        // 4. 设备模式下更新本地并提交；否则更新 USB 设备侧
        if (UsbViewerState.deviceType == DisplayState.Active) {
            // The old alarm is remembered for rollback, and navigation happens in the
            // temperatureAlarmResult observer, not here.
            alarmValue = thermometryDevice.alarm
            thermometryDevice.alarm = alarm
            viewModel.submitTemperatureAlarm(thermometryDevice)
        } else {
            // 先换算回摄氏度再写入 USB 设备
            val selectedUnitIndex = usbModuleViewModel.thermometryBasic.unitIndex - 1
            // This branch converts the raw edit text, not the validated value, back to Celsius,
            // e.g. 77 °F gives (77 − 32) / 1.8 = 25 and 300 K gives 26.85.
            var baseAlarm = editStr.toFloat()
            when (TemperatureUnit.fromCode(selectedUnitIndex)) {
                TemperatureUnit.KELVIN -> baseAlarm -= 273.15f
                TemperatureUnit.FAHRENHEIT -> baseAlarm = (baseAlarm - 32f) / 1.8f
                else -> {}
            }
            // Encoded as (°C + 100) × 10 and truncated by toInt: 25 gives "1250" and 26.85 gives
            // "1268"; when the stored alarm key for this serial is off, "5000" is written instead.
            val finalAlarm =
                if (MmkvUtils.getBoolean("${UsbViewerState.moduleInfo.serialNumber}_alarmKey")
                ) {
                    (((baseAlarm + 100F) * 10).toInt()).toString()
                } else {
                    "5000"
                }
            // Navigation for this branch happens in the imageVideoAdjustLive observer after the
            // upload succeeds.
            usbModuleViewModel.thermometryBasic.alarmText = finalAlarm
            usbModuleViewModel.uploadThermometryBasic(usbModuleViewModel.thermometryBasic)
        }
    }

    /**
     * 设置UI监听器
     */
    private fun setupListeners() {
        // 返回按钮
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Tied to viewLifecycleOwner, so the callback goes away with the view; until a
                // reset has succeeded, back first tries to save the threshold.
                override fun handleOnBackPressed() {
                    if (canPopBack) {
                        if (UsbViewerState.deviceType == DisplayState.Active) {
                            findNavController().navigateUp()
                        } else {
                            // 返回预览页并移除当前页
                            val navOptions = NavOptions.Builder().setPopUpTo(
                                R.id.hikthermalmobileFragment, true
                            ).build()
                            findNavController().navigate("navGraphViewer://viewerFragment".toUri(), navOptions)
                        }
                    } else {
                        saveByType(NavigationTarget.ONBACKPRESSED)
                    }
                }
            })

        // 保存按钮
        requireView().findViewById<View>(R.id.save_button)!!.setOnClickListener {
            // Closes the keyboard so the edit field's last input is committed to its text before
            // it is read.
            ViewTagUtils.hideKeyboard(it)
            // With the flag cleared, a save made from this button shows no SaveSuccess toast of
            // its own.
            userChanged = false
            saveByType(NavigationTarget.NEXT)
        }

        //警戒开关
        binding.switchAlarm.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener // 过滤程序主动调用的事件
            // Active mode flips alarmkey ahead of the result; since thresholdEdited is false, a
            // FAILED result flips it back.
            if (UsbViewerState.deviceType == DisplayState.Active) {
                userChanged = true // 用户交互，设置标志为 true
                thermometryType = NavigationTarget.CURRENT
                thresholdEdited = false
                thermometryDevice.alarmkey = isChecked
                MmkvUtils.putString("alarmkey", isChecked.toString())
                viewModel.submitTemperatureAlarm(thermometryDevice)
            } else {
                // The USB branch does not touch thermometryType, so its upload result is handled
                // with whatever type the last save set.
                usbModuleViewModel.thermometryBasic.alarmKey = isChecked
                if (!isChecked) {
                    //OFF时
                    MmkvUtils.putString(
                        "${UsbViewerState.moduleInfo.serialNumber}_alarm",
                        usbModuleViewModel.thermometryBasic.alarmText
                    )
                    // Switching off stores the current text under "<serial>_alarm" before
                    // overwriting it, so switching on can restore it.
                    usbModuleViewModel.thermometryBasic.alarmText = "5000"
                } else {
                    //ON时
                    val temperatureRegionNameStr = MmkvUtils.getString(
                        "${UsbViewerState.moduleInfo.serialNumber}_alarm", "1800"
                    )
                    // Switching on decodes the stored text for display, e.g. "1250" shows 25.0 in
                    // Celsius or 77.0 in Fahrenheit; the stored text itself goes back to the
                    // module unchanged.
                    var alarmValue =
                        (temperatureRegionNameStr.toFloat() / 10 - 100).toFloat()
                    when (TemperatureUnit.fromCode(usbModuleViewModel.thermometryBasic.unitIndex - 1)) {
                        TemperatureUnit.KELVIN -> alarmValue += 273.15f
                        TemperatureUnit.FAHRENHEIT -> {
                            alarmValue *= 1.8f
                            alarmValue += 32f
                        }

                        else -> Unit
                    }
                    alarmValue = BigDecimal(alarmValue.toString()).setScale(
                        1, BigDecimal.ROUND_HALF_UP
                    ).toFloat()
                    viewModel.alarmText.set(alarmValue.toString())
                    usbModuleViewModel.thermometryBasic.alarmText = temperatureRegionNameStr
                }
                // The per-serial flag is what updateThermometryUi and saveByType read outside
                // Active mode.
                MmkvUtils.putBoolean(
                    "${UsbViewerState.moduleInfo.serialNumber}_alarmKey", isChecked
                )
                usbModuleViewModel.uploadThermometryBasic(usbModuleViewModel.thermometryBasic)
            }
        }

        // 温度补偿开关
        binding.switchEnable.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener   // 过滤程序主动调用的事件
            // Changed before the result; the temperatureCompensateResult observer flips it back if
            // the submit fails.
            thermometryDevice.enableTemperatureCompensate = isChecked
            viewModel.submitTemperatureCompensate(isChecked)
        }

        // 重置按钮
        requireView().findViewById<View>(R.id.reset_button)!!.setOnClickListener {
            // The dialog's positive action carries out the reset.
            resetDialog.show()
        }

        binding.buttonInfo.setOnClickListener {
            // Same exit logic as the back callback, except it also clears userChanged, so a save
            // started here shows no toast.
            userChanged = false
            if (canPopBack) {
                if (UsbViewerState.deviceType == DisplayState.Active) {
                    findNavController().navigateUp()
                } else {
                    // 返回预览页并移除当前页
                    val navOptions = NavOptions.Builder().setPopUpTo(
                        R.id.hikthermalmobileFragment, true
                    ).build()
                    findNavController().navigate("navGraphViewer://viewerFragment".toUri(), navOptions)
                }
            } else {
                saveByType(NavigationTarget.ONBACKPRESSED)
            }
        }

        // 占位 view 只拦截点击，无操作
        requireView().findViewById<View>(R.id.empty_view)!!.setOnClickListener {
        }

    }

    /**
     * Wires every LiveData result to the UI; all observers use viewLifecycleOwner, so they stop
     * with the view.
     */
    private fun observeViewModel() {
        viewModel.validThreshold.observe(viewLifecycleOwner) { normalizeThreshold ->
            thermometryType = NavigationTarget.CURRENT
            // A normalized threshold from the view model always resets the type to CURRENT, so
            // this page stays put after the submit.
            if (UsbViewerState.deviceType == DisplayState.Active) {
                if (viewModel.isBlankThreshold(normalizeThreshold.toString())) {
                    navigateAfterSave()
                } else {
                    // Both the blank case and a rejected value call navigateAfterSave, which does
                    // nothing with CURRENT.
                    if (viewModel.validateTemperature(normalizeThreshold) == null) {
                        // 校验不通过，不提交
                        navigateAfterSave()
                        return@observe
                    }

                    // Same rollback preparation as saveByType; thresholdEdited tells the failure
                    // handler to restore the threshold rather than flip the switch.
                    alarmValue = thermometryDevice.alarm
                    thermometryDevice.alarm = normalizeThreshold
                    thresholdEdited = true

                    requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                        .setText(normalizeThreshold.toString())
                    requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                        .setSelection(normalizeThreshold.toString().length)
                    viewModel.submitTemperatureAlarm(thermometryDevice)
                }
            } else {
                binding.editThreshold.setText(normalizeThreshold.toString())
                // 单位转换
                val currentUnitIndex = usbModuleViewModel.thermometryBasic.unitIndex - 1
                // Same conversion as saveByType, e.g. 300 K gives 26.85 °C, encoded as 1268 after
                // truncation.
                val celsiusValue = when (TemperatureUnit.fromCode(currentUnitIndex)) {
                    TemperatureUnit.KELVIN -> normalizeThreshold - 273.15f
                    TemperatureUnit.FAHRENHEIT -> (normalizeThreshold - 32) / 1.8f
                    else -> normalizeThreshold
                }

                usbModuleViewModel.thermometryBasic.alarmText = ((celsiusValue + 100F) * 10).toInt().toString()
                usbModuleViewModel.uploadThermometryBasic(usbModuleViewModel.thermometryBasic)
            }
        }

        // successDialog is dismissed on every emission, including events already handled, before
        // the one-shot content is taken.
        viewModel.temperatureAlarmResult.observe(viewLifecycleOwner) { result ->
            successDialog.dismiss()
            result.getContentIfNotHandled()?.let {
                setCurrentDialog(null)
                when (it.state) {
                    ResourceState.FAILED -> {
                        showError(it.error!!)
                        when {
                            // A failure with CURRENT and no threshold edit came from the alarm
                            // switch, so only alarmkey is inverted; any other failure restores the
                            // remembered alarm and rewrites the field.
                            thermometryType == NavigationTarget.CURRENT && !thresholdEdited -> thermometryDevice.alarmkey = !thermometryDevice.alarmkey
                            else -> {
                                thermometryDevice.alarm = alarmValue
                                requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                                    .setText(alarmValue.toString())
                                requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                                    .setSelection(alarmValue.toString().length)
                            }
                        }
                    }

                    ResourceState.SUCCESS -> {
                        it.data!!
                        // The success toast is shown only for user-driven changes, and the flag is
                        // cleared so that the next result stays silent.
                        if (userChanged) {
                            showToast(requireActivity(), R.string.SaveSuccess)
                            userChanged = false // 重置标志
                        }
                        // 保存操作
                        PrefsHelper.put(
                            AppState.deviceInfoEntry.serialNo, gson.toJson(thermometryDevice)
                        )
                        // 处理导航逻辑
                        when (thermometryType) {
                            // The device is stored as JSON under its serial before the switch is
                            // synced and the cursor moved to the end of the text.
                            NavigationTarget.CURRENT -> {
                                viewModel.alarmEnabled.set(thermometryDevice.alarmkey)
                                if (thermometryDevice.alarmkey) {
                                    val alarmEdit =
                                        requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                                    alarmEdit.setSelection(
                                        requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                                            .text.length
                                    )
                                }
                            }

                            // Same exit as navigateAfterSave, taken only after the save has
                            // succeeded.
                            NavigationTarget.ONBACKPRESSED -> {
                                if (UsbViewerState.deviceType == DisplayState.Active) {
                                    findNavController().navigateUp()
                                } else {
                                    // 返回预览页并移除当前页
                                    val navOptions = NavOptions.Builder().setPopUpTo(
                                        R.id.hikthermalmobileFragment, true
                                    ).build()
                                    findNavController().navigate(
                                        "navGraphViewer://viewerFragment".toUri(), navOptions
                                    )
                                }

                            }

                            NavigationTarget.NEXT -> findNavController().navigate(R.id.action_hikThermalMobileSettingFragment_to_hikThermalSystemSettingFragment)

                            else -> Unit
                        }


                    }

                    else -> Unit
                }

            }
        }

        viewModel.temperatureCompensateResult.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                setCurrentDialog(null)
                when (it.state) {
                    // A failure flips compensation back; the shown screeningEnabled value is not
                    // changed here.
                    ResourceState.FAILED -> {
                        showError(it.error!!)
                        // 失败时恢复开关前的状态
                        thermometryDevice.enableTemperatureCompensate =
                            !thermometryDevice.enableTemperatureCompensate
                    }

                    // The returned Boolean drives the switch, and the device is persisted under
                    // its serial.
                    ResourceState.SUCCESS -> {
                        val enabled: Boolean = it.data!!
                        viewModel.screeningEnabled.set(enabled)
                        PrefsHelper.put(
                            AppState.deviceInfoEntry.serialNo, gson.toJson(thermometryDevice)
                        )
                    }

                    else -> Unit
                }
            }
        }

        viewModel.restoreDefaultResult.observe(viewLifecycleOwner) { result ->
            val dialog = resetDeviceDialog
            result.getContentIfNotHandled()?.let {
                setCurrentDialog(dialog)
                when (it.state) {
                    // resetDeviceDialog stays up from LOADING until FAILED or SUCCESS closes it.
                    ResourceState.LOADING -> dialog.show()

                    ResourceState.FAILED -> {
                        dialog.dismiss()
                        showError(it.error!!)
                    }

                    ResourceState.SUCCESS -> {
                        dialog.dismiss()
                        val device: ThermometryDevice = it.data!!
                        // From now on, back and the info button leave without saving, since the
                        // restored defaults are already stored.
                        canPopBack = true
                        viewModel.loadDefaultSettings()
                        thermometryDevice = device
                        getSharedViewModel().thermometryDevice = device
                        val alarmText = device.alarm.toString()
                        requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                            .setText(alarmText)
                        requireView().findViewById<DecimalEditText>(R.id.alarm_threshold_edit)!!
                            .setSelection(alarmText.length)
                        // Both the local field and the shared view model take the returned device,
                        // the settings switch is turned off, and the shared copy is persisted
                        // before refresh is called.
                        requireView().findViewById<Switch>(R.id.setting_switch)!!.isChecked = false
                        PrefsHelper.put(
                            AppState.deviceInfoEntry.serialNo,
                            gson.toJson(getSharedViewModel().thermometryDevice)
                        )
                        getSharedViewModel().refresh()
                    }

                    else -> Unit
                }
            }
        }

        // The upgrade check starts only when both the hardware and the firmware version strings
        // are non-empty.
        viewModel.usbModuleInfo.observe(viewLifecycleOwner) { info ->
            // 硬件和固件版本都有值时才检查固件
            if (info.hardwareVersion.isNotEmpty() && info.firmwareVersion.isNotEmpty()) {
                viewModel.checkUpgradeAvailable()
            }
        }

        viewModel.upgradeCheckResult.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                setCurrentDialog(null)
                when (it.state) {
                    ResourceState.FAILED -> showError(it.error!!)

                    ResourceState.SUCCESS -> {
                        val checkState: Int = it.data!!
                        // Only a check state of 1 marks an upgrade as available; any other value
                        // clears the flag.
                        viewModel.upgradeAvailable.set(checkState == 1)
                    }

                    else -> Unit
                }
            }
        }

        viewModel.upgradeResult.observe(viewLifecycleOwner) { result ->
            val dialog = upgradeDialog
            result.getContentIfNotHandled()?.let {
                setCurrentDialog(dialog)
                when (it.state) {
                    // upgradeDialog covers LOADING and is dismissed on either outcome.
                    ResourceState.LOADING -> dialog.show()

                    ResourceState.FAILED -> {
                        dialog.dismiss()
                        showError(it.error!!)
                    }

                    ResourceState.SUCCESS -> {
                        dialog.dismiss()
                        it.data!!
                        showToast(requireActivity(), R.string.UpgradeRequestSent)
                    }

                    else -> Unit
                }
            }
        }

        viewModel.thresholdError.observe(viewLifecycleOwner) {
            showToast(this, it)
        }

        // USB 模块固件升级进度
        viewModel.upgradeProgress.observe(viewLifecycleOwner) { progress ->
            when (val upgradeState = progress.first) {
                -1, 0 -> {
                    // States -1, 0 and 4 show the failure text, and 5 shows the mismatch text;
                    // each of them stops the upgrade timer.
                    viewModel.stopUpgradeTimer()
                    hideUpgradeUsbLoading(getString(R.string.F2UpgradeFailed))
                }

                // On success the module is told to reboot and this page is popped.
                1 -> {
                    hideUpgradeUsbLoading(getString(R.string.F2UpgradeSuccess))
                    viewModel.stopUpgradeTimer()
                    F2UsbModuleHelper.USB_SetSystemReboot()
                    FragmentNavigation.uiNavigatePopBackStack(this)
                }

                // States 2 and 6 show the transferring text and 100 the in-progress text, keeping
                // the same dialog open; any other state is shown as a raw toast.
                2 -> showUpgradeUsbLoading(getString(R.string.F2UpgradeTransferring))

                4 -> {
                    viewModel.stopUpgradeTimer()
                    hideUpgradeUsbLoading(getString(R.string.F2UpgradeFailed))
                }

                5 -> {
                    viewModel.stopUpgradeTimer()
                    hideUpgradeUsbLoading(getString(R.string.F2UpgradeNotMatch))
                }

                6 -> showUpgradeUsbLoading(getString(R.string.F2UpgradeTransferring))

                100 -> showUpgradeUsbLoading(getString(R.string.F2UpgradeDoing))

                else -> showToast(
                    this,
                    "upgradeState " + upgradeState + "  progress " + progress.second
                )
            }
        }

        // An empty text closes the loading dialog; any other text opens it or updates its text.
        usbModuleViewModel.usbVersionLive.observe(viewLifecycleOwner) { text ->
            if (TextUtils.isEmpty(text)) {
                hideLoading()
            } else {
                showLoading(text)
            }
        }

        usbModuleViewModel.imageVideoAdjustLive.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // USB counterpart of the temperatureAlarmResult success branch; results that are
                // not Success are ignored.
                successDialog.dismiss()
                if (userChanged) {
                    showToast(requireActivity(), R.string.SaveSuccess)
                    userChanged = false // 重置标志
                }
                // Uses the same type-driven routing as the Active-mode observer, but reads the
                // switch state from thermometryBasic.
                when (thermometryType) {
                    NavigationTarget.CURRENT -> {
                        viewModel.alarmEnabled.set(usbModuleViewModel.thermometryBasic.alarmKey)
                        if (usbModuleViewModel.thermometryBasic.alarmKey) {
                            binding.editThreshold.setSelection(binding.editThreshold.text.length)
                        }
                    }

                    NavigationTarget.ONBACKPRESSED -> {
                        if (UsbViewerState.deviceType == DisplayState.Active) {
                            findNavController().navigateUp()
                        } else {
                            // 返回预览页并移除当前页
                            val navOptions = NavOptions.Builder().setPopUpTo(
                                R.id.hikthermalmobileFragment, true
                            ).build()
                            findNavController().navigate(
                                "navGraphViewer://viewerFragment".toUri(), navOptions
                            )
                        }
                    }

                    NavigationTarget.NEXT -> findNavController().navigate(R.id.action_hikThermalMobileSettingFragment_to_hikThermalSystemSettingFragment)

                    else -> Unit
                }
            }
        }

        usbModuleViewModel.resetUsbResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // After a successful reset the stored per-serial alarm key is set to false and the
                // stash to "1800", and updateThermometryUi runs straight after
                // loadThermometryBasic is called.
                usbModuleViewModel.loadThermometryBasic()
                MmkvUtils.putBoolean("AGC_RESET", true)
                MmkvUtils.putBoolean("${UsbViewerState.moduleInfo.serialNumber}_alarmKey", false)
                MmkvUtils.putString("${UsbViewerState.moduleInfo.serialNumber}_alarm", "1800")
                updateThermometryUi()
            }
        }

        // On a status-code success, UsbModuleRefreshTask is posted on the root view to run 16
        // seconds later.
        usbModuleViewModel.statusCodeLive.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // 设备重启需要时间，延时关闭重置加载框
                binding.root.postDelayed(UsbModuleRefreshTask(this), 16000L)
            }
        }
    }

    /**
     * 显示加载对话框
     */
    private fun showLoading(text: String) {
        // 对话框仍存在时只更新文本
        val currentDialog = loadingDialog
        // While the previous dialog is still showing, only its text changes, so repeated calls do
        // not stack dialogs.
        if (currentDialog != null && !DialogUtils.isDismissed(currentDialog)) {
            loadingDialog?.setLoadingText(text)
            return
        }

        // 创建新的对话框
        val dialog = LoadingDialogFragment(text, loadingDialogStyle)
        loadingDialog = dialog
        // The tags differ across the three loading dialogs, so each can be in childFragmentManager
        // at the same time.
        DialogUtils.showSafely(dialog, childFragmentManager, "loadingDialog")
    }

    /**
     * 显示重置加载对话框
     */
    private fun showResetLoading(text: String) {
        // 对话框仍存在时只更新文本
        val currentDialog = resetLoadingDialog
        if (currentDialog != null && !DialogUtils.isDismissed(currentDialog)) {
            resetLoadingDialog?.setLoadingText(text)
            return
        }

        // 创建新的对话框
        val dialog = LoadingDialogFragment(text, loadingDialogStyle)
        // Same reuse rule as showLoading, applied to the reset dialog.
        resetLoadingDialog = dialog
        DialogUtils.showSafely(dialog, childFragmentManager, "resetLoadingDialog")
    }

    /**
     * 显示固件升级加载对话框
     */
    private fun showUpgradeUsbLoading(text: String) {
        // 对话框仍存在时只更新文本
        val currentDialog = upgradeUsbLoadingDialog
        if (currentDialog != null && !DialogUtils.isDismissed(currentDialog)) {
            upgradeUsbLoadingDialog?.setLoadingText(text)
            return
        }

        // 创建新的对话框
        val dialog = LoadingDialogFragment(text)
        upgradeUsbLoadingDialog = dialog
        DialogUtils.showSafely(dialog, childFragmentManager, "UsbModuleUpgradeDialogFragment")
    }
}
