/*
 * Shows and edits the settings of the currently connected device: its name, the laser switch and
 * logout. onCreate gets the view model factory, and onViewCreated builds the view model from it,
 * binds it to the inflated layout and then runs the init steps in a fixed order. Device data is
 * copied from the shared DeviceManager record into the view model's observable fields, and name
 * edits are written back to that record. Laser reads, laser writes and logout report back through
 * LiveData results with LOADING, SUCCESS or ERROR status. Those results drive the loading dialog,
 * the swipe indicator, toasts and navigation.
 */
package hik.business.yyrj.deviceconfig

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hik.business.yyrj.deviceconfig.databinding.DeviceSettingBinding
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbility
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.yyrj.uicommon.widget.PowerfulEditText
import platform.common.core.data.DeviceManager
import hik.common.yyrj.businesscommon.ResultStatus as Status
import platform.common.core.data.utils.LiveDataObserver
import platform.common.core.data.utils.ResourceUtils
import platform.common.core.widget.ConfirmDialog
import platform.common.core.widget.LoadingDialog
import platform.common.core.widget.utils.UiUtils
import com.common.base.util.log.Logger

class DeviceSettingFragment : Fragment() {
    private val TAG = "DeviceSettingFragment"

    /**
     * Assigned in onCreate only when the fragment has an activity. If it was never assigned,
     * reading it in onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var fragmentDeviceSettingBinding: DeviceSettingBinding
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel
    private lateinit var statusDialog: LoadingDialog

    /**
     * Copies the DeviceManager record into the view model and then calls refresh(), the same call
     * that pull-to-refresh makes. It must run before initSwipeRefresh, which reads laserSupported.
     */
    private fun initDeviceInfo() {
        val model = DeviceManager.getDeviceInfo()
        val loginInfo = LoginInfoModel(model.ipAddress, model.port, model.userName, model.psw,
            model.hanlder, model.channelNo, model.serialNo)
        val deviceType = DeviceManager.getDeviceInfo().deviceType
        val deviceName = DeviceManager.getDeviceInfo().deviceName
        val deviceAbility = DeviceManager.getDeviceInfo().deviceInfoAbility
        // When the record has no ability object, laserSupported keeps whatever value the view
        // model starts with.
        if (deviceAbility != null) {
            deviceSettingViewModel.laserSupported.set(deviceAbility.isSupportLaser)
        }

        deviceSettingViewModel.deviceTypeField.set(deviceType)
        deviceSettingViewModel.deviceNameField.set(deviceName)
        Logger.info(TAG, "$TAG deviceSerialNo:${loginInfo.serialNo}")
        deviceSettingViewModel.setSerialNo(loginInfo.serialNo)
        deviceSettingViewModel.setDeviceTypeDescription(DeviceManager.getDeviceInfo().deviceTypeDescription)
        Logger.info(TAG, "$TAG loginHanler:${loginInfo.hanlder}")
        deviceSettingViewModel.setHandler(loginInfo.hanlder)
        deviceSettingViewModel.setChannelNo(loginInfo.channelNo)

        deviceSettingViewModel.buildVersionField.set(DeviceManager.getDeviceInfo().buildVersion)

        deviceSettingViewModel.refresh()
    }

    /**
     * Touching outside the dialog does not close it. It is shown and dismissed only by the
     * LOADING, SUCCESS and ERROR branches of the logout and set-laser observers.
     */
    private fun initStatusDialog() {
        statusDialog = LoadingDialog(requireContext(), R.style.yyrj_deviceconfig_RoundCornerDialog).apply {
            setCancelableOutside(false)
            setMessage(R.string.TheRequest)
        }
    }

    /**
     * Pull-to-refresh is active only for devices that support the laser. Otherwise the layout is
     * disabled, so the gesture can never call refresh().
     */
    private fun initSwipeRefresh() {
        if (deviceSettingViewModel.laserSupported.get()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
                setColorSchemeResources(R.color.yyrj_deviceconfig_colorCommonGreen)
                setOnRefreshListener {
                    deviceSettingViewModel.refresh()
                }
            }
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
                isEnabled = false
            }
        }
    }

    /**
     * Commits through the view model first, then clears focus so the container touch listener's
     * hasFocus check stops saving again. Finally it writes the field's text into the shared
     * DeviceManager record so later reads of that record see the new name.
     */
    private fun saveDeviceName() {
        deviceSettingViewModel.commitDeviceName()
        requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).clearFocus()
        UiUtils.hideKeyboard(this, requireView().findViewById<PowerfulEditText>(R.id.deviceNameET))
        DeviceManager.getDeviceInfo().deviceName = deviceSettingViewModel.deviceNameField.get().toString()
    }

    private fun initDeviceNameInput() {
        ResourceUtils.setRegex(requireView().findViewById<PowerfulEditText>(R.id.deviceNameET),
            getString(R.string.PleaseEnterThe), 11)
        // Pressing Done on the keyboard saves the name. Returning false does not consume the
        // action, so the editor's default handling still runs.
        requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).setOnEditorActionListener { _, actionId, _ ->
            Logger.info(TAG, "$TAG KeyEvent:$actionId")
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveDeviceName()
            }
            return@setOnEditorActionListener false
        }
        // Tapping the field makes it focusable in both modes before requesting focus. Focus is
        // requested first and the keyboard is shown after it.
        requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).setOnClickListener {
            requireView().findViewById<EditText>(R.id.deviceNameET).apply {
                isFocusable = true
            }
            requireView().findViewById<EditText>(R.id.deviceNameET).apply {
                isFocusableInTouchMode = true
            }
            //requestFocus，让输入框获取焦点，然后弹出输入法
            requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).requestFocus()
            requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).findFocus()
            UiUtils.showKeyboard(requireView().findViewById<PowerfulEditText>(R.id.deviceNameET))
        }
    }

    /**
     * 初始化界面：点击输入框之外的区域时保存名称并收起键盘，设置返回按钮、退出确认框及结果监听
     */
    private fun initViews() {
        // A touch anywhere on either container saves the name, but only while the name field has
        // focus. Returning false leaves the touch unconsumed, so the SwipeRefreshLayout still
        // receives its pull gesture.
        listOf<ViewGroup>(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout),
            requireView().findViewById<LinearLayout>(R.id.container))
            .forEach { layout ->
                layout.setOnTouchListener { _, _ ->
                    //点击输入框之外的地方，收起键盘
                    if (requireView().findViewById<PowerfulEditText>(R.id.deviceNameET).hasFocus()) {
                        saveDeviceName()
                    }
                    return@setOnTouchListener false
                }
            }
        ResourceUtils.setRegex(requireView().findViewById<PowerfulEditText>(R.id.deviceNameET),
            getString(R.string.PleaseEnterThe), 11)
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            //返回
            NavHostFragment.findNavController(this).navigateUp()
        }

        // Logout confirmation dialog. Confirm dismisses it and calls logout(), whose progress
        // arrives through logoutResult. Cancel only dismisses it, and it cannot be cancelled in
        // any other way.
        val dialog = ConfirmDialog(requireContext(), R.style.yyrj_deviceconfig_RoundCornerDialog)
            .apply {
                setTitleRes(R.string.ConfirmVRJ8P15E)
                setMessageRes(R.string.ConfirmToCancelNEW1HWF2)
                setOnCancelClick { dialog ->
                    dialog.dismiss()
                }
                setOnConfirmClick { dialog ->
                    dialog.dismiss()
                    deviceSettingViewModel.logout()
                }
                setCancelable(false)
            }

        // A true value from showLoading opens the logout confirmation dialog, not the loading
        // dialog. A false value does nothing.
        LiveDataObserver.observe(this, deviceSettingViewModel.showLoading) { needShow ->
            if (needShow) {
                dialog.show()
            }
        }
        LiveDataObserver.observe(this, deviceSettingViewModel.logoutResult) {
            Logger.debug(TAG, "logoutResult status ${it.status}")
            when (it.status) {
                Status.SUCCESS -> {
                    statusDialog.dismiss()
                    deviceSettingViewModel.clearLoginInfo()
                    //弹出到首页
                    val mainFragmentId = arguments?.getInt("mainFragmentId", 0)
                    val options =
                        mainFragmentId?.let { id ->
                            NavOptions.Builder().setPopUpTo(id, true).build()
                        }
                    NavHostFragment.findNavController(this).navigate(Uri.parse("app://mainFragment"),
                        options)
                }
                // Dismisses the loading dialog and shows a toast whose text is looked up from the
                // result's error code.
                Status.ERROR -> {
                    statusDialog.dismiss()
                    UiUtils.showToast(requireContext(),
                        ResourceUtils.getErrorMessage(this, it.error?.code!!))
                }
                Status.LOADING -> {
                    statusDialog.show()
                }
                else -> {
                }
            }
        }

        LiveDataObserver.observe(this, deviceSettingViewModel.setLaserResult) {
            Logger.debug(TAG, "$TAG setLaserResult status ${it.status}")
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.debug(TAG, "$TAG setLaserResult data ${it.data}")
                    statusDialog.dismiss()
                    // A success with null data is shown as laser off.
                    if (it.data != null) {
                        deviceSettingViewModel.laserSwitch.set(it.data!!)
                    } else {
                        //获取失败，则界面上显示激光关闭状态
                        deviceSettingViewModel.laserSwitch.set(false)
                    }
                }
                Status.ERROR -> {
                    statusDialog.dismiss()
                    // On a failed write the switch value is inverted, so a switch showing true
                    // goes back to false and one showing false goes back to true.
                    deviceSettingViewModel.laserSwitch.set(!deviceSettingViewModel.laserSwitch.get())
                    UiUtils.showToast(requireContext(),
                        ResourceUtils.getErrorMessage(this, it.error?.code!!))
                }
                Status.LOADING -> {
                    statusDialog.show()
                }
                else -> {
                }
            }
        }

        //激光状态初始化
        LiveDataObserver.observe(this, deviceSettingViewModel.getLaserResult) {
            Logger.debug(TAG, "$TAG getLaserResult ${it.status}")
            when (it.status) {
                Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    if (it.data != null) {
                        deviceSettingViewModel.laserSwitch.set(it.data!!)
                    } else {
                        //获取失败，则界面上显示激光关闭状态
                        deviceSettingViewModel.laserSwitch.set(false)
                    }
                }
                // On a failed read, laserSwitch keeps its previous value and only a toast is
                // shown.
                Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    UiUtils.showToast(requireContext(),
                        ResourceUtils.getErrorMessage(this, it.error?.code!!))
                }
                Status.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hides the keyboard before super.onDestroyView(), while requireView() can still find the name
     * field.
     */
    override fun onDestroyView() {
        UiUtils.hideKeyboard(this, requireView().findViewById<PowerfulEditText>(R.id.deviceNameET))
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v = DataBindingUtil.inflate<DeviceSettingBinding>(inflater,
            R.layout.fragment_device_setting,
            container,
            false)
        fragmentDeviceSettingBinding = v
        return v.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            this.viewModelFactory =
                ViewModelFactory.getInstance(it.application)
        }
    }

    /**
     * The order matters. The view model must exist before binding, device info must be loaded
     * before initSwipeRefresh reads laserSupported, and initViews registers the result observers
     * after initDeviceInfo has already called refresh().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceSettingViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            DeviceSettingViewModel::class.java)
        fragmentDeviceSettingBinding.setViewModel(deviceSettingViewModel)
        initDeviceInfo()
        initStatusDialog()
        initSwipeRefresh()
        initViews()
        initDeviceNameInput()
    }

    companion object Factory {
        /**
         * Packs the given values into the arguments under the keys device_name, login_info,
         * device_ability, device_type and deviceTypeDescription. It does not add mainFragmentId.
         */
        fun newInstance(
            deviceName: String,
            deviceDecription: String,
            loginInfoModel: LoginInfoModel,
            deviceAbility: DeviceAbility,
            deviceType: ThermalDeviceType,
        ): DeviceSettingFragment {
            val fragment = DeviceSettingFragment()
            val args = Bundle()
            args.putString("device_name", deviceName)
            args.putParcelable("login_info", loginInfoModel)
            args.putParcelable("device_ability", deviceAbility)
            args.putParcelable("device_type", deviceType)
            args.putString("deviceTypeDescription", deviceDecription)
            fragment.arguments = args
            return fragment
        }
    }

}
